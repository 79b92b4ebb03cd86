// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK's banner. There is no ad network: load() fails unless a test
 * made the placement ready, and then it loads an empty view of the banner's size.
 */
public class BannerView extends RelativeLayout {

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, String message);
    }

    public final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        if (UnityAds.isReady(placementId)) {
            setVisibility(View.VISIBLE);
            listener.onBannerLoaded(this);
        } else {
            listener.onBannerFailedToLoad(this, "No fill for placement " + placementId);
        }
    }
}
