/*
 * Opens a tapped row's file. It stores the file's URI on MainActivity as documentUri, then either
 * shows an interstitial ad, when the row position is a multiple of three and an ad is ready, or
 * calls DocumentActivity.P with that URI at once. adapter.callback must be the MainActivity.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import com.soldebex.pdf.controls.DocumentActivity;
import com.unity3d.ads.UnityAds;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.R;

import java.io.File;
import java.util.Objects;

public final class OpenFileListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public final FileItem item;

    public final int position;

    public final void onClick(View view) {
        MainActivity activity = (MainActivity)adapter.callback;
        Objects.requireNonNull(activity);
        activity.documentUri = Uri.fromFile(new File(item.path));

        // Every third opened file shows an interstitial ad first, when one is ready
        if (position % 3 == 0) {
            if(UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))){
                // When the ad shows, the document is not opened here but when the ad finishes.
                UnityAds.addListener(activity.new UnityAdsFinishListener());
                UnityAds.show(activity,activity.getResources().getString(R.string.INTERSTITIAL_ADS));
            }else {
                // Without a ready ad the file opens at once, so the tap still opens it.
                DocumentActivity.P(activity, activity.documentUri);
            }
        } else {
            DocumentActivity.P(activity, activity.documentUri);
        }

    }

    public OpenFileListener(FileListAdapter adapter, FileItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
