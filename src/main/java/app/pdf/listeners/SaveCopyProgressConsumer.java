/*
 * Runs when a copy's subscription starts, setting the message before showing the dialog;
 * RenameCopyProgressConsumer reuses it unchanged.
 */
package app.pdf.listeners;

import android.app.ProgressDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Shows the progress dialog while the copy is written.
 */
public class SaveCopyProgressConsumer implements Consumer<Disposable> {
    public final DocumentViewFragment viewer;
    public final ProgressDialog dialog;

    public SaveCopyProgressConsumer(DocumentViewFragment viewer, ProgressDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    @Override
    public void accept(Disposable disposable) {
        dialog.setMessage("Saving a copy");
        dialog.show();
    }
}
