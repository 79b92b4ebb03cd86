/*
 * Robolectric tests of opening workbooks in the viewer, with helpers shared by the other viewer
 * tests. book writes an XLSX file into external storage, open taps that file's row in MainActivity
 * and builds the DocumentActivity the tap requested, and answer fills and confirms a dialog's text
 * field. The tests cover sheet text, insets, swipes between sheets, passwords and print areas.
 */
package app.pdf.listeners;

import static com.brivoza.filereader.xlxsviewer.xlsxfileopener.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.AppStartTest;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.FileListTest;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.DocumentActivity;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** A workbook opened in the viewer, with its password dialog and crop boxes. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** A workbook of sheets written as "a,b;c,d" (rows apart by ';', cells by ','), encrypted when password is set. */
    public static File book(String name, String password, String... sheets) throws Exception {
        AppStartTest.forgetFileProviderRoots();
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            for (String text : sheets) {
                Sheet sheet = workbook.createSheet();
                // String.split drops trailing empty strings, so a trailing ';' adds no row, but an
                // empty row between two ';' still gets one empty cell.
                String[] rows = text.split(";");
                for (int r = 0; r < rows.length; r++) {
                    Row row = sheet.createRow(r);
                    String[] cells = rows[r].split(",");
                    for (int c = 0; c < cells.length; c++) {
                        // Every cell is written as a string, so "5" reads back as text, not a
                        // number.
                        row.createCell(c).setCellValue(cells[c]);
                    }
                }
            }
            SaveCopyCallable.write(workbook, file, password);
        }
        return file;
    }

    /** The viewer host of a file opened by a tap on its row in MainActivity. */
    public static ViewerHostFragment open(File file) throws InterruptedException {
        MainActivity main = FileListTest.start();
        // The loop does not stop at a match, and with no match there is no started activity for
        // the lines below.
        for (int position = 0; position < main.adapter.getItemCount(); position++) {
            if (main.adapter.filteredFiles.get(position).file.equals(file)) {
                FileListTest.row(main, position).performClick();
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        // The intent the tap started builds a DocumentActivity through its full setup; draining
        // the looper lets the host fragment attach to the content view before it is looked up.
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return (ViewerHostFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types text into the dialog's field and presses its positive button. */
    public static EditText answer(AlertDialog dialog, String text) {
        // The dialog's custom container must be a ViewGroup whose first child is the EditText to
        // type into.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return input;
    }

    @Test
    public void showsEachSheetAsAPageOfItsCellText() throws Exception {
        ViewerHostFragment host = open(book("book.xlsx", null, "Name,Total;Ann,5", "Second"));
        DocumentViewFragment viewer = host.getCurrentViewer();
        assertTrue(viewer.documentLoaded);
        // A row's cells are joined by tabs and each row ends with a newline; only the first sheet
        // is shown.
        assertEquals("Name\tTotal\nAnn\t5\n", viewer.pdfViewCtrl.getText().toString());
        // For this workbook the test expects false, while printAreaCutsThePagesToItsCells expects
        // true for one with a print area.
        assertFalse(new RenderCancelTask(viewer).call());
        ViewCompat.dispatchApplyWindowInsets(host.getView(), new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 48)).build());
        // Of insets 24 top and 48 bottom, the bottom one becomes padding but the top padding
        // equals the toolbar height, keeping the first row below the bar.
        assertEquals(host.getToolbarHeight(), viewer.pdfViewCtrl.getPaddingTop());
        assertEquals(48, viewer.pdfViewCtrl.getPaddingBottom());
    }

    private static String swipe(PDFViewCtrl view, float dx) {
        long time = SystemClock.uptimeMillis();
        // A press at x 300 and a release 100 ms later at 300 + dx; a negative dx turns to the next
        // sheet, a positive one back.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 300 + dx, 110, 0));
        ShadowLooper.idleMainLooper();
        return view.getText().toString();
    }

    @Test
    public void firstRowShowsBelowTheToolbarAndSwipesTurnTheSheets() throws Exception {
        ViewerHostFragment host = open(book("three.xlsx", null, "row 0;row 1", "Second", "Third"));
        PDFViewCtrl view = host.getCurrentViewer().pdfViewCtrl;
        int[] page = new int[2];
        view.getLocationInWindow(page);
        int[] bar = new int[2];
        host.toolbarContainer.getLocationInWindow(bar);
        assertTrue(host.toolbarContainer.getHeight() > 0);
        // The page's top edge plus its top padding must not rise above the toolbar's bottom edge.
        assertTrue(page[1] + view.getPaddingTop() >= bar[1] + host.toolbarContainer.getHeight());
        assertEquals("Second\n", swipe(view, -200));
        assertEquals("Third\n", swipe(view, -200));
        // A swipe past the last sheet leaves it showing.
        assertEquals("Third\n", swipe(view, -200));
        assertEquals("Second\n", swipe(view, 200));
    }

    @Test
    public void encryptedWorkbookOpensOnlyWithItsPassword() throws Exception {
        DocumentViewFragment viewer = open(book("secret.xlsx", "s3cret", "Hidden")).getCurrentViewer();
        AlertDialog dialog = viewer.pdfViewCtrl.P1;
        EditText input = answer(dialog, "guess");
        assertTrue(dialog.isShowing());
        assertNotNull(input.getError());
        // The wrong guess keeps the dialog open with an error on its field and loads nothing.
        assertFalse(viewer.documentLoaded);
        answer(dialog, "s3cret");
        assertFalse(dialog.isShowing());
        assertTrue(viewer.documentLoaded);
        assertEquals("Hidden\n", viewer.pdfViewCtrl.getText().toString());
    }

    @Test
    public void printAreaCutsThePagesToItsCells() throws Exception {
        File file = book("area.xlsx", null, "a,b;c,d");
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
            // Limits the first sheet's print area to column B, rows 1 to 2, so only b and d should
            // be shown.
            workbook.setPrintArea(0, "$B$1:$B$2");
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        }
        DocumentViewFragment viewer = open(file).getCurrentViewer();
        assertEquals("b\nd\n", viewer.pdfViewCtrl.getText().toString());
        assertTrue(new RenderCancelTask(viewer).call());
    }
}
