/*
 * Builds a masked password field and, on show, an OK/Cancel dialog whose buttons call the callback
 * with REQUEST_SAVE_COPY, the file and its name. OK also passes the typed text and the file's
 * extension; the name and the extension are both null when file is null.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import java.io.File;

import app.pdf.viewer.utils.ViewerUtils;

/**
 * Asks for the password of a protected copy of file; an empty password gives an unprotected
 * copy. OK hands it to the callback, Cancel tells the callback so.
 */
public class FileSaveDialog {

    public interface Callback {
        void onDocumentReady(int requestCode, File file, String fileName, String copyPassword, String extension);

        void onPermissionResult(boolean permissionGranted);

        void onFileCancelled(int requestCode, File file, String fileName);
    }

    public static final int REQUEST_SAVE_COPY = 1;

    public final Activity activity;
    public final File file;
    public final Callback callback;
    public final EditText passwordInput;

    public FileSaveDialog(Activity activity, File file, Callback callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
        this.passwordInput = new EditText(activity);
        passwordInput.setHint("Password");
        // The text class with the password variation, so typed characters are masked.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public AlertDialog show() {
        // The name is read once here, but the OK lambda reads the field only when pressed, so the
        // password passed is whatever was typed last.
        String fileName = file == null ? null : file.getName();
        return new AlertDialog.Builder(activity).setTitle("Save a protected copy").setView(passwordInput)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onDocumentReady(REQUEST_SAVE_COPY, file, fileName,
                        passwordInput.getText().toString(), file == null ? null : ViewerUtils.getExtension(fileName)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onFileCancelled(REQUEST_SAVE_COPY, file, fileName))
                .show();
    }
}
