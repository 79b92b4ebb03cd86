// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.unity3d.services.ads.gmascar.handlers;

/** Stand-in for the Unity Ads SDK's receiver of collected signals. */
public interface SignalsHandler {
    void onSignalsCollected(String signals);
}
