/*
 * Maps each placement name to its SignalKey; putting the same name again replaces the earlier
 * entry.
 */
package ads.signals;

import java.util.HashMap;
import java.util.Map;

public class SignalStore {
    public Map<String, SignalKey> entries = new HashMap<>();
}
