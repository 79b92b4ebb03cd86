/*
 * Opens a workbook from a file or content uri into a PDFViewCtrl and keeps its load state, name,
 * password and bookmarks for the host's menu actions. openFile and openUri both end in open, which
 * resets that state; the control then calls onDocumentLoaded, which sets documentLoaded, and the
 * host checks that flag before any action runs. Copies and exports go beside currentFile, or into
 * the public Documents folder when the document came from a content uri and currentFile is null.
 * CSV export runs on an I/O thread under a progress dialog, and its subscription is held in
 * disposables, which onDestroy clears.
 */
package app.pdf.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.tools.R;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import app.pdf.viewer.model.ExternalFile;
import app.pdf.viewer.utils.AnalyticsReporter;
import app.pdf.viewer.utils.ViewerUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows one workbook: its PDFViewCtrl renders the pages and its FindTextOverlay highlights search
 * matches. It saves copies of the workbook, protected or not, and exports it as CSV.
 */
public class DocumentViewFragment extends Fragment implements PDFViewCtrl.DocumentLoadListener {

    /** A copy to write of file; label names what kind of copy it is. */
    public class ExportRequest {
        public final File file;
        public final boolean isCopy;
        public final String label;

        public ExportRequest(File file, boolean isCopy, String label) {
            this.file = file;
            this.isCopy = isCopy;
            this.label = label;
        }
    }

    /**
     * Holds the export subscription; clearing it in onDestroy keeps a running export from calling
     * back into a destroyed fragment.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bookmarked page numbers; open empties the list for each new document, and BookmarksDialog
     * edits a copy and writes it back.
     */
    public final List<Integer> bookmarks = new ArrayList<>();
    /**
     * Path of the last export's CSV, set before the write starts, so it names the target even when
     * the write fails.
     */
    public String exportTarget;
    public String documentPassword;
    public String documentName;
    public String fileExtension;
    public PDFViewCtrl pdfViewCtrl;
    public PDFDoc document;
    /**
     * False from open until onDocumentLoaded; the host ignores menu, search and print actions
     * while it is false.
     */
    public boolean documentLoaded;
    public FindTextOverlay findTextOverlay;
    private File currentFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ScrollView is the root view, and it is what setCutoutInsets pads.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        pdfViewCtrl = new PDFViewCtrl(inflater.getContext());
        // Registered before any document is set, so the first open also reaches onDocumentLoaded.
        pdfViewCtrl.setDocumentLoadListener(this);
        findTextOverlay = new FindTextOverlay(pdfViewCtrl);
        scrollView.addView(pdfViewCtrl);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host passes on its own arguments, so this is the uri given to
        // ViewerHostFragment.newInstance; no password is given at first.
        openUri(requireArguments().getParcelable("uri"), null);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** The file shown, or null when the document came from a content uri. */
    public File getCurrentFile() {
        return currentFile;
    }

    public PDFDoc getPdfDoc() {
        return document;
    }

    public void openFile(File file, String password) {
        // Set before reading, so later copies go beside this file even if the open fails.
        currentFile = file;
        try {
            open(file.getName(), new FileInputStream(file), password);
        } catch (IOException e) {
            failed(e);
        }
    }

    public void openUri(Uri uri, String password) {
        // file: uris take the File path so currentFile is known; other schemes, such as content:,
        // have no folder to write beside.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            openFile(new File(uri.getPath()), password);
            return;
        }
        currentFile = null;
        try {
            // The uri's last path segment serves as the name, which also gives the extension and
            // the base name of copies and exports.
            open(uri.getLastPathSegment(), requireContext().getContentResolver().openInputStream(uri), password);
        } catch (IOException e) {
            failed(e);
        }
    }

    private void open(String name, InputStream in, String password) throws IOException {
        documentName = name;
        fileExtension = ViewerUtils.getExtension(name);
        // Reset before the new document is set, so menu actions wait for this document's load
        // callback and old bookmarks don't carry over.
        documentLoaded = false;
        bookmarks.clear();
        document = new PDFDoc(in);
        try {
            // An IllegalArgumentException from setDoc is reported and shown like an I/O failure,
            // and documentLoaded stays false.
            pdfViewCtrl.setDoc(document, password);
        } catch (IllegalArgumentException e) {
            failed(e);
        }
    }

    private void failed(Exception e) {
        AnalyticsReporter.getInstance().reportException(e);
        ViewerUtils.showAlert(requireActivity(), getString(R.string.error), getString(R.string.alert));
    }

    @Override
    public void onDocumentLoaded(String password) {
        // Kept so named copies are written and reopened with the same password.
        documentPassword = password;
        documentLoaded = true;
        // Pages are shown cut to their user crop box when one of them has one of its own.
        if (new RenderCancelTask(this).call()) {
            pdfViewCtrl.setUserCropMode(true);
        }
    }

    public void setCutoutInsets(int top, int bottom) {
        View view = getView();
        if (view != null) {
            // Only the top and bottom padding change; a null view means there is nothing to pad
            // yet.
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        }
    }

    public void setViewerInsets(int top, int bottom, boolean toolbarShown) {
        pdfViewCtrl.setPadding(pdfViewCtrl.getPaddingLeft(), top, pdfViewCtrl.getPaddingRight(), bottom);
    }

    /** The folder for the copies of a document that came from a content uri. */
    public ExternalFile getDocumentStore() {
        return new ExternalFile(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS));
    }

    /** The document's name without its extension. */
    public String getBaseName() {
        // Cuts at the last dot: "report.v2.xls" gives "report.v2", "notes" stays "notes", and
        // ".hidden" gives "".
        int dot = documentName.lastIndexOf('.');
        return dot < 0 ? documentName : documentName.substring(0, dot);
    }

    /** Asks for the name of a copy, written beside the file or into the document store. */
    public void saveCopy() {
        FragmentActivity activity = requireActivity();
        EditText input = new EditText(activity);
        input.setText(getBaseName());
        // A content-uri document has no folder of its own, so exactly one of the folder and the
        // store given to the listener is non-null.
        boolean isNewFile = currentFile == null;
        RenameDialogClickListener listener = new RenameDialogClickListener(this, input, isNewFile,
                isNewFile ? null : currentFile.getParentFile(), isNewFile ? getDocumentStore() : null, activity);
        new AlertDialog.Builder(activity).setTitle("Save a copy").setView(input)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Asks for a password, then writes a copy protected by it. */
    public void saveProtectedCopy() {
        // currentFile may be null here; the dialog then passes a null name and extension to the
        // callback.
        new FileSaveDialog(requireActivity(), currentFile, new DocumentOpenCallback(this)).show();
    }

    /** Exports the workbook as CSV, a block of lines a sheet, beside the file or into the document store. */
    public void export() {
        FragmentActivity activity = requireActivity();
        String name = getBaseName() + ".csv";
        // Exactly one of file and store is non-null: file when the document has a folder, store
        // otherwise; e.g. "/sdcard/Docs/budget.xlsx" gives "/sdcard/Docs/budget.csv".
        File file = currentFile == null ? null : new File(currentFile.getParentFile(), name);
        ExternalFile store = currentFile == null ? getDocumentStore() : null;
        File target = file != null ? file : new File(store.file, name);
        exportTarget = target.getPath();
        ProgressDialog dialog = new ProgressDialog(activity);
        // The callable runs on the io scheduler, its result reaches the consumers on the main
        // thread, and the dialog shows on subscription.
        disposables.add(Single.fromCallable(() -> {
            writeCsv(target);
            // A file beside the document is reported by its path; one in the store is reported as
            // the string of the uri ViewerUtils.getFileUri gives for it.
            return file != null ? target.getPath() : String.valueOf(ViewerUtils.getFileUri(activity, target));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> dialog.show())
                .subscribe(new ExportResultConsumer(this, dialog, file, store, activity), new ExportErrorConsumer(this, dialog)));
    }

    private void writeCsv(File target) throws IOException {
        File folder = target.getParentFile();
        // Creates missing parent folders; a failure becomes an IOException that reaches the error
        // consumer.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Can't make " + folder);
        }
        DataFormatter formatter = new DataFormatter();
        try (PrintWriter out = new PrintWriter(target, "UTF-8")) {
            // Sheets follow one another with no separator line; rows the sheet holds no record of
            // are not iterated and give no line.
            for (Sheet sheet : document.getWorkbook()) {
                for (Row row : sheet) {
                    StringBuilder line = new StringBuilder();
                    // getLastCellNum is one past the last cell index, and -1 for a row without
                    // cells, which then gives an empty line.
                    for (int c = 0; c < row.getLastCellNum(); c++) {
                        // A missing cell comes back as null, which DataFormatter formats as an
                        // empty string, so the columns stay aligned.
                        String value = formatter.formatCellValue(row.getCell(c));
                        if (c > 0) {
                            line.append(',');
                        }
                        // A value with a comma, quote or line break is quoted with its inner
                        // quotes doubled: He said "hi", becomes "He said ""hi"",".
                        boolean quoted = value.contains(",") || value.contains("\"") || value.contains("\n");
                        line.append(quoted ? '"' + value.replace("\"", "\"\"") + '"' : value);
                    }
                    out.print(line.append("\r\n"));
                }
            }
        }
    }
}
