/*
 * Robolectric tests of SignalCollector: queries for interstitial and rewarded placements answer on
 * the main looper, and the handler is called once with a JSON object of the signals keyed by
 * placement.
 */
package ads.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The placements' signals reach the handler once every query has answered. */
@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {
    private final List<String> collected = new ArrayList<>();

    private void collect(String[] interstitials, String[] rewarded) {
        new SignalCollector(new SignalStore()).collectSignals(RuntimeEnvironment.getApplication(), interstitials, rewarded, collected::add);
    }

    @Test
    public void reportsEachPlacementOnceAllQueriesAnswered() throws Exception {
        collect(new String[]{"inter1", "inter2", "inter1"}, new String[]{"rewarded"});
        // Nothing reaches the handler before the looper runs, so the result is delivered
        // asynchronously.
        assertEquals(List.of(), collected);
        ShadowLooper.idleMainLooper();
        assertEquals(1, collected.size());
        JSONObject signals = new JSONObject(collected.get(0));
        // inter1 is listed twice but becomes one key, so three distinct placements give three
        // keys.
        assertEquals(3, signals.length());
        for (String key : new String[]{"inter1", "inter2", "rewarded"}) {
            assertTrue(key, signals.has(key));
        }
    }

    @Test
    public void noPlacementsReportEmptyAtOnce() {
        collect(new String[0], new String[0]);
        // With no placements the handler gets an empty string straight away, without the looper
        // running.
        assertEquals(List.of(""), collected);
    }
}
