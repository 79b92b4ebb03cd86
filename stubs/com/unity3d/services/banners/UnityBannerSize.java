// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.unity3d.services.banners;

/** Stand-in for the Unity Ads SDK's banner size, in dp. */
public class UnityBannerSize {
    public final int width;
    public final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
