/*
 * Robolectric tests of the viewer's save-copy, protected-copy and CSV export menu items on a
 * one-sheet workbook in external storage. Each menu item's latest dialog is answered through
 * ViewerTest.answer, background work is awaited with waitFor on viewer fields, and the written
 * files are read back with Apache POI or as text.
 */
package app.pdf.listeners;

import static app.pdf.listeners.ViewerTest.answer;
import static app.pdf.listeners.ViewerTest.book;
import static app.pdf.listeners.ViewerTest.open;
import static com.brivoza.filereader.xlxsviewer.xlsxfileopener.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.soldebex.pdf.tools.R;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Save a copy, save a protected copy and export, from the viewer's menu. */
@RunWith(RobolectricTestRunner.class)
public class ViewerSaveTest {
    private ViewerHostFragment host;
    private DocumentViewFragment viewer;
    private File folder;

    @Before
    public void openBook() throws Exception {
        File file = book("book.xlsx", null, "Name,Total;Ann,5");
        folder = file.getParentFile();
        host = open(file);
        viewer = host.getCurrentViewer();
    }

    private AlertDialog menu(int item) {
        host.toolbar.getMenu().performIdentifierAction(item, 0);
        // Only the most recent dialog is returned, so each menu call must come right before its
        // answer.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private String alert() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void savesANamedCopyBesideTheFile() throws Exception {
        answer(menu(ViewerHostFragment.MENU_SAVE_COPY), "Budget");
        File copy = new File(folder, "Budget.xlsx");
        // The viewer switches to the saved copy, so its new name and loaded flag show the write
        // has finished before the file is opened.
        waitFor(() -> "Budget.xlsx".equals(viewer.documentName) && viewer.documentLoaded);
        try (Workbook workbook = WorkbookFactory.create(copy)) {
            assertEquals("Ann", workbook.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
        }
        // Saving under the existing name, and then under a name of only spaces, must each show its
        // own invalid-name alert instead of writing.
        answer(menu(ViewerHostFragment.MENU_SAVE_COPY), "Budget.xlsx");
        assertEquals(viewer.getString(R.string.dialog_rename_invalid_file_name_already_exists_message), alert());
        answer(menu(ViewerHostFragment.MENU_SAVE_COPY), "  ");
        assertEquals(viewer.getString(R.string.dialog_rename_invalid_file_name_message), alert());
    }

    @Test
    public void aCopyOfAProtectedWorkbookKeepsItsPassword() throws Exception {
        host = open(book("vault.xlsx", "pw", "Secret"));
        viewer = host.getCurrentViewer();
        answer(viewer.pdfViewCtrl.P1, "pw");
        answer(menu(ViewerHostFragment.MENU_SAVE_COPY), "Vault2");
        waitFor(() -> "Vault2.xlsx".equals(viewer.documentName) && viewer.documentLoaded);
        File copy = new File(folder, "Vault2.xlsx");
        // The copy stays encrypted: POI refuses it without a password and opens it with the
        // original one.
        assertThrows(EncryptedDocumentException.class, () -> WorkbookFactory.create(copy));
        try (Workbook workbook = WorkbookFactory.create(copy, "pw")) {
            assertEquals("Secret", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void protectedCopyOpensOnlyWithItsPassword() throws Exception {
        answer(menu(ViewerHostFragment.MENU_PROTECTED_COPY), "pw");
        waitFor(() -> viewer.pdfViewCtrl.P1 != null && viewer.pdfViewCtrl.P1.isShowing());
        // The protected copy takes the source name with a _Protected suffix and, once unlocked
        // with the password, shows the same cell text.
        assertEquals("book_Protected.xlsx", viewer.documentName);
        answer(viewer.pdfViewCtrl.P1, "pw");
        assertEquals("Name\tTotal\nAnn\t5\n", viewer.pdfViewCtrl.getText().toString());
    }

    @Test
    public void aFailedCopyShowsTheErrorAlert() throws Exception {
        // A folder at book_Not_Protected.xlsx blocks that name, so the copy made with an empty
        // password is expected to fail and raise the error alert.
        assertTrue(new File(folder, "book_Not_Protected.xlsx").mkdir());
        answer(menu(ViewerHostFragment.MENU_PROTECTED_COPY), "");
        waitFor(() -> viewer.getString(R.string.error).equals(alert()));
    }

    @Test
    public void exportsCsvAndHandsItToAnotherApp() throws Exception {
        menu(ViewerHostFragment.MENU_EXPORT);
        File csv = new File(folder, "book.csv");
        waitFor(() -> viewer.exportTarget == null);
        // The CSV is written beside the workbook with CRLF row endings, then offered to other apps
        // through a content URI.
        assertEquals("Name,Total\r\nAnn,5\r\n", Files.readString(csv.toPath()));
        Intent view = shadowOf(viewer.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void aFailedExportClearsTheTarget() throws Exception {
        // With a folder holding book.csv's name the export fails, yet the target is still cleared
        // and no app is started.
        assertTrue(new File(folder, "book.csv").mkdir());
        menu(ViewerHostFragment.MENU_EXPORT);
        waitFor(() -> viewer.exportTarget == null);
        assertNull(shadowOf(viewer.requireActivity()).getNextStartedActivity());
    }
}
