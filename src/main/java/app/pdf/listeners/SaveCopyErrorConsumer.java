/*
 * Handles a failed copy: the progress dialog is dismissed, the failure reported to analytics, then
 * the generic error alert shown on the activity. RenameCopyErrorConsumer reuses it unchanged.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.app.ProgressDialog;

import com.soldebex.pdf.tools.R;

import io.reactivex.functions.Consumer;

import app.pdf.viewer.utils.AnalyticsReporter;
import app.pdf.viewer.utils.ViewerUtils;

/**
 * On a failed copy, dismisses progress, reports the failure and shows the error alert.
 */
public class SaveCopyErrorConsumer implements Consumer<Throwable> {
    public final DocumentViewFragment viewer;
    public final ProgressDialog dialog;
    public final Activity activity;

    public SaveCopyErrorConsumer(DocumentViewFragment viewer, ProgressDialog dialog, Activity activity) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        dialog.dismiss();
        // Wrapped in an Exception so any Throwable, an Error included, can be passed to the
        // reporter.
        AnalyticsReporter.getInstance().reportException(new Exception(throwable));
        ViewerUtils.showAlert(activity, activity.getString(R.string.error), activity.getString(R.string.alert));
    }
}
