package app.ui;

import android.view.View;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;
import com.unity3d.services.banners.BannerView;

/**
 * Shows the banner's layout once an ad has loaded into it, and hides it when none could be.
 */
public class BannerLoadListener implements BannerView.IListener {
    public final MainActivity activity;

    public BannerLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        activity.bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, String message) {
        activity.bannerLayout.setVisibility(View.GONE);
    }
}
