// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's listener of ad events. */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
