/*
 * Builds the copy's name and folder from the viewer and the request, then write serializes the
 * workbook with Apache POI: plainly when there is no password, through the BIFF8 user password for
 * HSSF (.xls) workbooks, and otherwise as agile-encrypted data inside a POIFS container.
 * RenameCopyCallable calls the same write.
 */
package app.pdf.listeners;

import android.net.Uri;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import app.pdf.viewer.utils.ViewerUtils;

/**
 * Writes a copy of the viewer's workbook, named after the request's label, beside the request's
 * file or into the document store; encrypted with the password when one is given. Returns the
 * copy's uri.
 */
public class SaveCopyCallable implements Callable<String> {
    public final DocumentViewFragment viewer;
    public final DocumentViewFragment.ExportRequest request;
    public final String password;

    public SaveCopyCallable(DocumentViewFragment viewer, DocumentViewFragment.ExportRequest request, String password) {
        this.viewer = viewer;
        this.request = request;
        this.password = password;
    }

    @Override
    public String call() throws Exception {
        // e.g. base name "budget", label "protected" and extension "xlsx" give
        // "budget_protected.xlsx".
        String name = viewer.getBaseName() + "_" + request.label + "." + viewer.fileExtension;
        // The request's file only chooses the folder; a null file means the document store.
        File folder = request.file != null ? request.file.getParentFile() : viewer.getDocumentStore().file;
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Can't make " + folder);
        }
        File target = new File(folder, name);
        write(viewer.getPdfDoc().getWorkbook(), target, password);
        return Uri.fromFile(target).toString();
    }

    /** Writes the workbook into target, encrypted with the password when one is given. */
    static void write(Workbook workbook, File target, String password) throws Exception {
        // FileOutputStream replaces any file already at target.
        try (OutputStream out = new FileOutputStream(target)) {
            // null and "" both give an unprotected copy.
            if (ViewerUtils.isNullOrEmpty(password)) {
                workbook.write(out);
            } else if (workbook instanceof HSSFWorkbook) {
                // POI holds this as the current user password for later writes; the finally clears
                // it so a later unprotected write is not encrypted, even when this one throws.
                Biff8EncryptionKey.setCurrentUserPassword(password);
                try {
                    workbook.write(out);
                } finally {
                    Biff8EncryptionKey.setCurrentUserPassword(null);
                }
            } else {
                try (POIFSFileSystem fileSystem = new POIFSFileSystem()) {
                    Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
                    encryptor.confirmPassword(password);
                    // The encrypted stream is closed before writeFilesystem, so the container
                    // holds the whole encrypted package.
                    try (OutputStream encrypted = encryptor.getDataStream(fileSystem)) {
                        workbook.write(encrypted);
                    }
                    fileSystem.writeFilesystem(out);
                }
            }
        }
    }
}
