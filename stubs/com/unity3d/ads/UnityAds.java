// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK. There is no ad network here: no placement is ready unless a
 * test's own call to makeReady says so; show() then plays it at once and tells every listener
 * that it finished.
 */
public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    private static final Set<String> ready = new HashSet<>();

    private UnityAds() {
    }

    /** For tests only: makes an ad of the placement ready to show. */
    public static void makeReady(String placementId) {
        ready.add(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void show(Activity activity, String placementId) {
        List<IUnityAdsListener> current = new ArrayList<>(listeners);
        if (!ready.remove(placementId)) {
            for (IUnityAdsListener listener : current) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
            }
            return;
        }
        for (IUnityAdsListener listener : current) {
            listener.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener listener : current) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
