package app.pdf.listeners;

import android.app.ProgressDialog;

/**
 * Shows the progress dialog while the named copy is written.
 */
public class RenameCopyProgressConsumer extends SaveCopyProgressConsumer {
    public RenameCopyProgressConsumer(DocumentViewFragment viewer, ProgressDialog dialog) {
        super(viewer, dialog);
    }
}
