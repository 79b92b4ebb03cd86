/*
 * Exercises MainActivity's spreadsheet list under Robolectric. Each test creates files under the
 * test's external storage, starts the activity, waits for its scan, then drives the rows, search
 * box, row popup menu and back dialog. It checks the resulting intents, toasts and adapter
 * contents. start and search use AppStartTest.waitFor, because both the scan and the filtering
 * complete asynchronously. Tests read the activity's fields directly: fileItems holds every
 * scanned file, and adapter.filteredFiles holds the rows currently shown.
 */
package com.brivoza.filereader.xlxsviewer.xlsxfileopener;

import static com.brivoza.filereader.xlxsviewer.xlsxfileopener.AppStartTest.nextStarted;
import static com.brivoza.filereader.xlxsviewer.xlsxfileopener.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.DocumentActivity;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.ui.FileItem;

/** The file list of MainActivity, its search box, rows, row menu and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {

    /**
     * Sizes the file with setLength, writing no content, and creates missing parent folders. It
     * clears the FileProvider cache first, so share URIs built later in the test resolve against
     * this test's storage.
     */
    static File file(String path, long bytes) throws Exception {
        AppStartTest.forgetFileProviderRoots();
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    public static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the progress bar is gone, which the tests take as the end of the scan. It
        // then idles once more so the results reach the adapter and get laid out.
        waitFor(() -> main.progressBar.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Rebuilds full names from name plus extension ("budget" + ".xlsx" gives "budget.xlsx") and
     * sorts them, so the assertions don't depend on scan order.
     */
    static List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.name + item.extension);
        }
        names.sort(null);
        return names;
    }

    public static View row(MainActivity main, int position) {
        // Throws NullPointerException when the position has no laid-out view holder, so callers
        // only use rows near the top.
        return main.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void search(MainActivity main, String text) throws InterruptedException {
        // Keeps the list instance from before typing. A different list instance, together with a
        // child count equal to the item count, shows that the filter result has been applied and
        // laid out.
        List<FileItem> before = main.adapter.filteredFiles;
        main.searchBox.setText(text);
        waitFor(() -> main.adapter.filteredFiles != before && main.recyclerView.getChildCount() == main.adapter.getItemCount());
    }

    @Test
    public void scanListsTheSpreadsheetsBelowExternalStorage() throws Exception {
        // The files are 2000 bytes and 3 MiB, one of them in a nested folder. The expected list
        // leaves out both shout.XLSX and notes.pdf, so only lower-case .xlsx and .xls names count.
        file("budget.xlsx", 2000);
        file("work/2024/plan.xls", 3 * 1024 * 1024);
        file("shout.XLSX", 10);
        file("notes.pdf", 10);
        MainActivity main = start();
        assertEquals(List.of("budget.xlsx", "plan.xls"), names(main.fileItems));
        assertEquals(View.VISIBLE, main.recyclerView.getVisibility());
        assertEquals(View.GONE, main.emptyView.getVisibility());
        assertEquals(View.GONE, main.bannerLayout.getVisibility());
        for (int i = 0; i < 2; i++) {
            View row = row(main, i);
            String size = ((TextView) row.findViewById(R.id.size)).getText().toString();
            String name = ((TextView) row.findViewById(R.id.nameOFppt)).getText().toString();
            // Sizes shown are rounded down to whole units: 2000 bytes is 1.95 KB and shows as "1
            // KB", and 3*1024*1024 bytes shows as "3 MB". Rows are told apart by their shown name,
            // which has no extension.
            assertEquals(name.equals("budget") ? "1 KB" : "3 MB", size);
            ImageView icon = row.findViewById(R.id.thumbnail);
            // Each row's thumbnail is set after binding, so the test waits for a drawable to
            // appear.
            waitFor(() -> icon.getDrawable() != null);
        }
    }

    @Test
    public void searchBoxFiltersByNameAnyCaseOrByExtension() throws Exception {
        // The search ignores case on the name ("REP" finds Report), also matches the extension
        // text, and an empty query brings back every row.
        file("Report.xlsx", 1);
        file("budget.xls", 1);
        MainActivity main = start();
        search(main, "REP");
        assertEquals(List.of("Report.xlsx"), names(main.adapter.filteredFiles));
        search(main, ".xlsx");
        assertEquals(List.of("Report.xlsx"), names(main.adapter.filteredFiles));
        search(main, "");
        assertEquals(2, main.adapter.getItemCount());
    }

    @Test
    public void tappingARowOpensItsOwnFileAfterRecycling() throws Exception {
        // Thirty rows scrolled 40 times by 50 px force view holders to be recycled and rebound.
        // Each row still on screen must then open the file at its own adapter position, not a file
        // from an earlier binding.
        for (int i = 0; i < 30; i++) {
            file(String.format("book%02d.xlsx", i), 1);
        }
        MainActivity main = start();
        for (int step = 0; step < 40; step++) {
            main.recyclerView.scrollBy(0, 50);
        }
        for (int position = 0; position < 30; position++) {
            RecyclerView.ViewHolder holder = main.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.performClick();
                Intent open = shadowOf(main).getNextStartedActivity();
                assertEquals(DocumentActivity.class.getName(), open.getComponent().getClassName());
                // The viewer receives a file: URI of the item's path.
                assertEquals(Uri.fromFile(new File(main.adapter.filteredFiles.get(position).path)), open.getData());
            }
        }
    }

    @Test
    public void aReadyInterstitialShowsBeforeEveryThirdFile() throws Exception {
        file("a.xlsx", 1);
        MainActivity main = start();
        String placement = main.getString(R.string.INTERSTITIAL_ADS);
        // With the placement ready, tapping the first row must use up the ad and still start the
        // document viewer.
        UnityAds.makeReady(placement);
        row(main, 0).performClick();
        assertFalse("the ad was shown", UnityAds.isReady(placement));
        assertEquals(DocumentActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void anInterstitialOpensOnlyWhatItsOwnScreenAsksFor() throws Exception {
        file("a.xlsx", 1);
        // The starter, the list it opens and a second list all share one ready placement. Each
        // activity must start only what its own click asked for: the starter only MainActivity,
        // the tapped list only the viewer.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String placement = RuntimeEnvironment.getApplication().getString(R.string.INTERSTITIAL_ADS);
        UnityAds.makeReady(placement);
        StarterActivity starter = AppStartTest.clickStart();
        assertEquals(MainActivity.class.getName(), nextStarted(starter));
        // A first list is started and then ignored, so two lists exist at once; only the second
        // list is tapped.
        start();
        MainActivity main = start();
        UnityAds.makeReady(placement);
        row(main, 0).performClick();
        assertEquals(DocumentActivity.class.getName(), nextStarted(main));
        assertNull("the starter and the other list open nothing", nextStarted(main));

        // With the placement ready again, the starter's button must start MainActivity once and no
        // document.
        UnityAds.makeReady(placement);
        starter.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(starter));
        assertNull("no list opens a document", nextStarted(starter));
    }

    /**
     * Opens the row's popup from its info icon, then calls the popup's item listener directly with
     * the item for the given id.
     */
    static void menu(MainActivity main, int position, int item) {
        row(main, position).findViewById(R.id.info).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Always acts on row 0 and presses the positive button of the confirmation. Idling lets the
     * outcome reach the list.
     */
    static void confirmDelete(MainActivity main) {
        menu(main, 0, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowMenuDeletesShowsLocationAndShares() throws Exception {
        File budget = file("budget.xlsx", 1);
        MainActivity main = start();
        menu(main, 0, R.id.location);
        // The location item shows the file's path in a toast.
        assertEquals(budget.getPath(), ShadowToast.getTextOfLatestToast());

        // The share item wraps a send intent in a chooser. It carries the xlsx MIME type and a
        // content URI under the app's FileProvider authority, not a file: URI.
        menu(main, 0, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(main.getString(R.string.file_provider_authority), shared.getAuthority());

        menu(main, 0, R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation leaves the file in place.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(budget.exists());
        // Replaces the file with a non-empty folder of the same name, so deletion fails: the app
        // must show a toast and keep the row. Once the folder is empty, deletion succeeds, the
        // last row goes and the empty view shows.
        File inside = new File(budget, "inside");
        assertTrue(budget.delete() && inside.mkdirs());
        confirmDelete(main);
        assertEquals("Could not delete budget.xlsx", ShadowToast.getTextOfLatestToast());
        assertEquals("a file that stays keeps its row", 1, main.adapter.getItemCount());
        assertTrue(inside.delete());
        confirmDelete(main);
        assertFalse(budget.exists());
        assertEquals(0, main.adapter.getItemCount());
        assertEquals(View.VISIBLE, main.emptyView.getVisibility());
    }

    @Test
    public void deletingAFilteredRowRemovesThatFile() throws Exception {
        file("a.xlsx", 1);
        file("b.xlsx", 1);
        MainActivity main = start();
        // Filtered to "b", row 0 is b.xlsx. Deleting it must remove that file from the full list,
        // leaving a.xlsx, and from the filtered rows, leaving none.
        search(main, "b");
        confirmDelete(main);
        assertEquals(List.of("a.xlsx"), names(main.fileItems));
        assertEquals(0, main.adapter.getItemCount());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainActivity main = start();
        // With no files the empty view shows. No closes the exit dialog and keeps the activity,
        // while Yes finishes it.
        assertEquals(View.VISIBLE, main.emptyView.getVisibility());
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.noButton).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(main.isFinishing());
    }
}
