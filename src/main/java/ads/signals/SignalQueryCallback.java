/*
 * Ends one signal request in the shared TaskGroup. Success and failure both call leave, so a
 * failed query counts down just as a successful one does; the generated QueryInfo is not kept.
 */
package ads.signals;

import ads.core.TaskGroup;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class SignalQueryCallback extends QueryInfoGenerationCallback {

    public final SignalKey key;

    public final TaskGroup counter;

    public SignalQueryCallback(SignalKey s, TaskGroup counter) {
        this.key = s;
        this.counter = counter;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        counter.leave();
    }

    @Override
    public void onFailure(String errorMessage) {
        counter.leave();
    }
}
