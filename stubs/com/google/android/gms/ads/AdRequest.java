// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request; it carries nothing here. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
