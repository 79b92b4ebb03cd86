package ads.core.signals;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.SignalsHandler;

/**
 * Collects the signals of the given placements for the ad SDK.
 */
public interface SignalProvider {
    void collectSignals(Context activityContext, String[] interstitialPlacements, String[] rewardedPlacements, SignalsHandler signalsHandler);
}
