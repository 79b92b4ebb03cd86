/*
 * Checks the name typed into a rename dialog and, when it is usable, copies the document under
 * that name in the background. The name is trimmed and given the viewer's fileExtension. It is
 * then checked for a clash either as a File under parentDir or, when isNewFile is true, as an
 * entry in docStore, where it is also created. A valid target goes to RenameCopyCallable on the io
 * scheduler with main-thread consumers; otherwise the collected error message is shown as an
 * alert.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.soldebex.pdf.tools.R;

import java.io.File;

import app.pdf.viewer.model.ExternalFile;
import app.pdf.viewer.utils.ViewerUtils;

public class RenameDialogClickListener implements DialogInterface.OnClickListener {
    public final boolean isNewFile;
    public final Activity activity;
    public final ExternalFile docStore;
    public final EditText input;
    public final File parentDir;
    public final DocumentViewFragment viewer;

    public RenameDialogClickListener(DocumentViewFragment viewer, EditText input, boolean isNewFile, File parentDir, ExternalFile docUri, Activity activity) {
        this.viewer = viewer;
        this.input = input;
        this.isNewFile = isNewFile;
        this.parentDir = parentDir;
        this.docStore = docUri;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        Boolean valid = false;
        // Nothing happens at all unless the viewer is added to its activity.
        if (!this.viewer.isAdded()) {
            return;
        }
        File file = null;
        ExternalFile docUri = null;
        String error = "";
        // Input that is empty after trimming, such as three spaces, gets the invalid-name message.
        if (this.input.getText().toString().trim().length() == 0) {
            error = this.viewer.getString(R.string.dialog_rename_invalid_file_name_message);
        } else {
            String inputFileName = this.input.getText().toString().trim();
            // Only the input is lowercased for this check. With fileExtension pdf, report becomes
            // report.pdf and Report.PDF stays as typed.
            if (!inputFileName.toLowerCase().endsWith("." + this.viewer.fileExtension)) {
                inputFileName = inputFileName + "." + this.viewer.fileExtension;
            }
            if (!this.isNewFile) {
                file = new File(this.parentDir, inputFileName);
            } else {
                docUri = this.docStore.findFile(inputFileName);
            }
            // When isNewFile is false, file was just assigned, so exists() is only reached with a
            // non-null file. When isNewFile is true, file stays null.
            if (this.isNewFile || !file.exists()) {
                if (!this.isNewFile || docUri == null) {
                    if (this.isNewFile) {
                        // The document is created in docStore here, before the copy starts, with a
                        // MIME type looked up from the extension. A null result gives the generic
                        // error.
                        docUri = this.docStore.createFile(MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.viewer.fileExtension), inputFileName);
                        if (docUri == null) {
                            error = this.viewer.getString(R.string.error);
                        } else {
                            valid = true;
                        }
                    } else {
                        valid = true;
                    }
                } else {
                    error = this.viewer.getString(R.string.dialog_rename_invalid_file_name_already_exists_message);
                }
            } else {
                error = this.viewer.getString(R.string.dialog_rename_invalid_file_name_already_exists_message);
            }
        }

        // Exactly one of docUri and file is non-null on this path, and RenameCopyCallable receives
        // both.
        if (valid) {
            DocumentViewFragment viewer = this.viewer;
            FragmentActivity activity = viewer.getActivity();
            if (activity != null) {
                ProgressDialog dialog = new ProgressDialog(activity);
                viewer.disposables.add(Single.fromCallable(new RenameCopyCallable(viewer, docUri, file)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new RenameCopyProgressConsumer(viewer, dialog)).subscribe(new RenameCopyResultConsumer(viewer, dialog), new RenameCopyErrorConsumer(viewer, dialog, activity)));
            }
        } else if (error.length() > 0) {
            // The alert uses the activity given to the constructor, not the viewer's activity.
            ViewerUtils.showAlert(this.activity, error, this.viewer.getString(R.string.alert));
        }
    }
}
