/*
 * Handles the string result of an export. It dismisses the progress dialog and, for a non-empty
 * result, either reopens the exported document in the viewer or hands it to an external app. The
 * extension of viewer.exportTarget decides which of the two happens. Which of file and uriSource
 * was supplied, checking file first, decides whether the result is read as a file path or as a URI
 * string.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.app.ProgressDialog;

import io.reactivex.functions.Consumer;
import android.net.Uri;

import java.io.File;

import app.pdf.viewer.model.ExternalFile;
import app.pdf.viewer.utils.ViewerUtils;

public class ExportResultConsumer implements Consumer<Object> {
    public final Activity activity;
    public final ProgressDialog dialog;
    public final File file;
    public final ExternalFile uriSource;
    public final DocumentViewFragment viewer;

    public ExportResultConsumer(DocumentViewFragment viewer, ProgressDialog dialog, File file, ExternalFile uriSource, Activity activity) {
        this.viewer = viewer;
        this.dialog = dialog;
        this.file = file;
        this.uriSource = uriSource;
        this.activity = activity;
    }

    @Override
    public void accept(Object uri) {
        // The result must be a String or null, and the cast happens before the dialog is
        // dismissed.
        String uriString = (String) uri;
        this.dialog.dismiss();

        if (!ViewerUtils.isNullOrEmpty(uriString)) {
            // exportTarget is read here, before it is cleared at the end of accept.
            String fileType = ViewerUtils.getExtension(this.viewer.exportTarget);
            if (!ViewerUtils.isViewableExtension(fileType)) {
                if (this.file != null) {
                    Uri docUri = ViewerUtils.getFileUri(this.activity, new File(uriString));
                    if (docUri != null) {
                        ViewerUtils.openExternally(this.activity, docUri);
                    }
                } else if (this.uriSource != null) {
                    ViewerUtils.openExternally(this.activity, Uri.parse(uriString));
                }
            } else if (this.file != null) {
                File exportedFile = new File(uriString);
                DocumentViewFragment exportViewer = this.viewer;
                // The reopened document gets the viewer's current documentPassword.
                exportViewer.openFile(exportedFile, exportViewer.documentPassword);
            } else if (this.uriSource != null) {
                DocumentViewFragment exportViewer = this.viewer;
                exportViewer.openUri(Uri.parse(uriString), exportViewer.documentPassword);
            }
        }
        // exportTarget is cleared whatever the outcome, including a null or empty result.
        this.viewer.exportTarget = null;
    }
}
