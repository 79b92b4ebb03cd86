package app.pdf.listeners;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import app.pdf.viewer.utils.ViewerUtils;

/**
 * Dismisses progress and opens the written copy in the viewer, which asks for the password of a
 * protected one.
 */
public class SaveCopyResultConsumer implements Consumer<String> {
    public final DocumentViewFragment viewer;
    public final ProgressDialog dialog;
    public final String password;

    public SaveCopyResultConsumer(DocumentViewFragment viewer, ProgressDialog dialog, String password) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.password = password;
    }

    @Override
    public void accept(String uri) {
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), ViewerUtils.isNullOrEmpty(password) ? "Copy saved" : "Protected copy saved", Toast.LENGTH_SHORT).show();
        viewer.openUri(Uri.parse(uri), null);
    }
}
