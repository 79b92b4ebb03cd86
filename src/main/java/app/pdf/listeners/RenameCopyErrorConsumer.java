package app.pdf.listeners;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * On a failed named copy, dismisses progress, reports the failure and shows the error alert.
 */
public class RenameCopyErrorConsumer extends SaveCopyErrorConsumer {
    public RenameCopyErrorConsumer(DocumentViewFragment viewer, ProgressDialog dialog, Activity activity) {
        super(viewer, dialog, activity);
    }
}
