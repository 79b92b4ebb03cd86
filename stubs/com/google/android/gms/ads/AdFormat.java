// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad formats. */
public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }
