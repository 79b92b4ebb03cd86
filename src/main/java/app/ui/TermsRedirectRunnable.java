package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.SplashActivity;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.TermsAndConditions;

import java.util.Objects;

/**
 * Opens the terms screen from the splash activity and finishes it, so it is not resumed again.
 */
public final class TermsRedirectRunnable implements Runnable {
    public final SplashActivity activity;

    public final void run() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, TermsAndConditions.class));
        activity.finish();
    }

    public TermsRedirectRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
