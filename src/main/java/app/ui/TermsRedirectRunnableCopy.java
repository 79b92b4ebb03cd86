/*
 * Moves from the splash screen to the terms screen: it starts TermsAndConditions and then finishes
 * the splash activity, so back from the terms screen does not return to the splash. The activity
 * reference must be set, or requireNonNull throws before anything starts.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.SplashActivity;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.TermsAndConditions;

import java.util.Objects;

public final class TermsRedirectRunnableCopy implements Runnable {
    public final SplashActivity activity;

    public final void run() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, TermsAndConditions.class));
        activity.finish();
    }

    public TermsRedirectRunnableCopy(SplashActivity activity) {
        this.activity = activity;
    }
}
