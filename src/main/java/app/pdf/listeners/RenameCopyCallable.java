package app.pdf.listeners;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.Callable;

import app.pdf.viewer.model.ExternalFile;

/**
 * Writes a copy of the viewer's workbook into file, or into the new document docUri when file is
 * null, protected by the document's password when it has one. Returns the copy's uri.
 */
public class RenameCopyCallable implements Callable<String> {
    public final DocumentViewFragment viewer;
    public final ExternalFile docUri;
    public final File file;

    public RenameCopyCallable(DocumentViewFragment viewer, ExternalFile docUri, File file) {
        this.viewer = viewer;
        this.docUri = docUri;
        this.file = file;
    }

    @Override
    public String call() throws Exception {
        File target = file != null ? file : docUri.file;
        SaveCopyCallable.write(viewer.getPdfDoc().getWorkbook(), target, viewer.documentPassword);
        return Uri.fromFile(target).toString();
    }
}
