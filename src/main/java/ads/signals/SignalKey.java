/*
 * Holds one placement name, under which the store and the reporter track a signal request.
 */
package ads.signals;

public class SignalKey {

    public String key;

    public SignalKey(String key) {
        this.key = key;
    }
}
