// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' query info. With no ad network the query is made from the
 * request's own input, and the callback is answered on the main thread after generate returns.
 */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onFailure("No context for " + format);
            } else {
                callback.onSuccess(new QueryInfo(context.getPackageName() + ":" + format.name().toLowerCase()));
            }
        });
    }
}
