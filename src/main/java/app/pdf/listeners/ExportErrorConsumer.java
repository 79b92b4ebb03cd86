package app.pdf.listeners;

import android.app.ProgressDialog;

import com.soldebex.pdf.tools.R;

import io.reactivex.functions.Consumer;

import app.pdf.viewer.utils.ViewerUtils;

/**
 * On a failed export, this dismisses progress and clears exportTarget, the same as the success
 * path, then shows the error alert.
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
        ViewerUtils.showAlert(viewer.requireActivity(), viewer.getString(R.string.error), viewer.getString(R.string.alert));
    }
}
