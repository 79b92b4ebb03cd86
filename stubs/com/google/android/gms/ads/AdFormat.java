package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad formats. */
public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }
