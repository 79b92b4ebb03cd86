/*
 * Reacts to the save dialog's document-ready callback by saving a copy of the viewer's current
 * document off the main thread. It builds an ExportRequest labelled by whether a copy password was
 * given. It then runs SaveCopyCallable on the io scheduler, while the subscribe-time, result and
 * error consumers run on the main thread. The permission and cancel callbacks do nothing.
 */
package app.pdf.listeners;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import app.pdf.viewer.utils.ViewerUtils;

public class DocumentOpenCallback implements FileSaveDialog.Callback {
    public final DocumentViewFragment viewer;

    public DocumentOpenCallback(DocumentViewFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onDocumentReady(int requestCode, File file, String fileName, String copyPassword, String extension) {
        DocumentViewFragment viewer = this.viewer;
        // Only the protection label depends on copyPassword. A null or empty copyPassword gives "Not_Protected",
        // anything else gives "Protected".
        String protection = ViewerUtils.isNullOrEmpty(copyPassword) ? "Not_Protected" : "Protected";
        DocumentViewFragment.ExportRequest request = viewer.new ExportRequest(viewer.getCurrentFile(), true, protection);
        FragmentActivity activity = viewer.getActivity();
        // A progress dialog needs an activity, so without an attached activity the save is skipped
        // silently.
        if (activity != null) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            // One progress dialog is shared by the subscribe-time consumer and both end consumers,
            // and the subscription is kept in viewer.disposables.
            viewer.disposables.add(Single.fromCallable(new SaveCopyCallable(viewer, request, copyPassword)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new SaveCopyProgressConsumer(viewer, progressDialog)).subscribe(new SaveCopyResultConsumer(viewer, progressDialog, copyPassword), new SaveCopyErrorConsumer(viewer, progressDialog, activity)));
        }
    }

    @Override
    public void onPermissionResult(boolean permissionGranted) {
    }

    @Override
    public void onFileCancelled(int requestCode, File file, String fileName) {
    }
}
