// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.google.android.gms.ads.query;

/** Stand-in for Google Mobile Ads' answer to a query-info request. */
public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String errorMessage) {
    }
}
