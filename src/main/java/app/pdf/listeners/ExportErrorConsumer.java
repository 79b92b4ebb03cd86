package app.pdf.listeners;

import android.app.ProgressDialog;

/**
 * On a failed export, this dismisses progress and clears exportTarget, the same as the success
 * path. The throwable is ignored.
 */
public class ExportErrorConsumer implements e.a.s.b_2 {
    public final ProgressDialog dialog;
    public final DocumentViewFragment viewer;

    public ExportErrorConsumer(DocumentViewFragment viewer, ProgressDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    @Override
    public void accept(Object throwable) {
        this.dialog.dismiss();
        this.viewer.exportTarget = null;
    }
}
