package ads.signals;

import ads.core.TaskGroup;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class SignalQueryCallback extends QueryInfoGenerationCallback {

    /**
     * Receives the placement key and the group that counts pending requests.
     */
    public SignalQueryCallback(SignalKey s, TaskGroup counter) {
    }
}
