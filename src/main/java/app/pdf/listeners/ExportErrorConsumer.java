package app.pdf.listeners;

import android.app.ProgressDialog;

import io.reactivex.functions.Consumer;

/**
 * On a failed export, this dismisses progress and clears exportTarget, the same as the success
 * path. The throwable is ignored.
 */
public class ExportErrorConsumer implements Consumer<Object> {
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
