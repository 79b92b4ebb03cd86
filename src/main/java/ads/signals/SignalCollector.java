/*
 * Collects ad signals for interstitial and rewarded placements and reports them to a
 * SignalsHandler as one JSON string. collectSignals starts one QueryInfo generation per placement,
 * records each placement in the shared store and enters the TaskGroup once per request; each
 * SignalQueryCallback leaves the group when its query ends. SignalsReporter is set as the group's
 * completion action and builds its report from every key in the store. The store and the signals
 * map are static and shared by all instances, so the constructor must run before requestSignal or
 * the reporter touches the store.
 */
package ads.signals;

import android.content.Context;

import ads.core.TaskGroup;
import ads.core.signals.SignalProvider;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.SignalsHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalCollector implements SignalProvider {

    /**
     * Replaced by a new map on each report, holding the placement names taken from the store.
     */
    public static Map<String, String> signals;

    /**
     * Static, so building another collector swaps the store for every instance.
     */
    public static SignalStore store;

    public SignalCollector(SignalStore store) {
        SignalCollector.store = store;
    }

    @Override
    public void collectSignals(Context activityContext, String[] interstitialPlacements, String[] rewardedPlacements, final SignalsHandler signalsHandler) {

        // Request a signal for each interstitial and rewarded placement
        TaskGroup counter = new TaskGroup();
        for (String interstitialPlacement : interstitialPlacements) {
            counter.enter();
            requestSignal(activityContext, interstitialPlacement, AdFormat.INTERSTITIAL, counter);
        }

        for (String rewardedPlacement : rewardedPlacements) {
            counter.enter();
            requestSignal(activityContext, rewardedPlacement, AdFormat.REWARDED, counter);
        }

        SignalsReporter reporter = new SignalsReporter(signalsHandler);

        // The reporter runs once no request is pending
        counter.onComplete = reporter;

        // Runs the reporter here when nothing is pending, for example when both placement arrays
        // are empty and no request was started that could leave the group.
        if (counter.pending <= 0) {
            reporter.run();
        }
    }

    public final void requestSignal(Context activityContext, String key, AdFormat format, TaskGroup counter) {
        AdRequest request = new AdRequest.Builder().build();
        SignalKey s = new SignalKey(key);
        SignalQueryCallback signalQueryCallback = new SignalQueryCallback(s, counter);

        // The key is stored before the query starts, so the report lists it whether the query
        // succeeds or fails; a repeated placement name replaces the earlier entry.
        store.entries.put(key, s);

        QueryInfo.generate(activityContext, format, request, signalQueryCallback);
    }

    public class SignalsReporter implements Runnable {

        public SignalsHandler handler;

        public SignalsReporter(SignalsHandler signalsHandler) {
            this.handler = signalsHandler;
        }

        @Override
        public void run() {
            signals = new HashMap<>();
            for (Map.Entry<String, SignalKey> e : SignalCollector.store.entries.entrySet()) {
                SignalKey s = e.getValue();
                // Only the key names come from the store; each value put here is null.
                signals.put(s.key, null);
            }

            // An empty store gives an empty string rather than an empty JSON object.
            if (signals.size() > 0) {
                JSONObject jsonObj = new JSONObject(signals);
                handler.onSignalsCollected(jsonObj.toString());
            } else {
                handler.onSignalsCollected("");
            }
        }
    }
}
