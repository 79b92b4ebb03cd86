package app.pdf.listeners;

import android.app.ProgressDialog;
import android.net.Uri;

import io.reactivex.functions.Consumer;

/**
 * Dismisses progress and opens the written copy in the viewer with the document's password.
 */
public class RenameCopyResultConsumer implements Consumer<String> {
    public final DocumentViewFragment viewer;
    public final ProgressDialog dialog;

    public RenameCopyResultConsumer(DocumentViewFragment viewer, ProgressDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    @Override
    public void accept(String uri) {
        dialog.dismiss();
        viewer.openUri(Uri.parse(uri), viewer.documentPassword);
    }
}
