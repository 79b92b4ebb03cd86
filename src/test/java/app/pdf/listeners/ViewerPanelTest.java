/*
 * Robolectric tests of the viewer's settings panel, bookmarks dialog and colour picker on a
 * four-sheet workbook shown at page 2. The print helper picks a radio mode, presses the panel's
 * print button and reads the page list it records; the first sheet's 70 rows let the print layout
 * span several printed pages.
 */
package app.pdf.listeners;

import static app.pdf.listeners.ViewerTest.book;
import static app.pdf.listeners.ViewerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.soldebex.pdf.controls.BookmarksTabLayout;
import com.soldebex.pdf.controls.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The print panel, the bookmarks and the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class ViewerPanelTest {
    private ViewerHostFragment host;
    private DocumentViewFragment viewer;
    private ViewerSettingsPanel panel;

    @Before
    public void openBook() throws Exception {
        // Builds "row 1;row 2;...;row 70", one sheet of 70 single-cell rows in the book format.
        String longSheet = IntStream.rangeClosed(1, 70).mapToObj(row -> "row " + row).collect(Collectors.joining(";"));
        host = open(book("book.xlsx", null, longSheet, "two", "three", "four"));
        viewer = host.getCurrentViewer();
        viewer.pdfViewCtrl.setCurrentPage(2);
        panel = host.settingsPanel;
    }

    private List<Integer> print(int mode) {
        ((RadioGroup) panel.getChildAt(0)).check(mode);
        // RadioGroup.check selects by view id, so mode must match a radio button's id; clicking
        // child 1 is what fills printPages.
        panel.getChildAt(1).performClick();
        return panel.printPages;
    }

    @Test
    public void printsTheSelectedPages() {
        ArrayList<View> open = new ArrayList<>();
        host.toolbar.findViewsWithText(open, "Print", View.FIND_VIEWS_WITH_TEXT);
        open.get(0).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With the viewer at page 2, mode 1 is expected to give only the current page, mode 2 all
        // four and mode 3 pages 2 and 4; child 3 then closes the panel.
        assertEquals(List.of(2), print(1));
        assertEquals(List.of(1, 2, 3, 4), print(2));
        assertEquals(List.of(2, 4), print(3));
        assertFalse(panel.busy);
        panel.getChildAt(3).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aLongSheetGoesOnOverAsManyPrintedPagesAsItNeeds() {
        int[] printed = new int[1];
        // onLayout gets null attributes, cancellation signal and extras; only the page count
        // passed to the layout callback is read.
        panel.new PagesPrintAdapter(viewer.getPdfDoc(), print(2)).onLayout(null, null, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                printed[0] = info.getPageCount();
            }
        }, null);
        // The 70-row first sheet is expected to fill two printed pages and each one-row sheet one,
        // so the four sheets print as 2 + 3 = 5 pages.
        assertEquals(2 + 3, printed[0]);
    }

    @Test
    public void aBusyPanelIgnoresClicks() {
        ViewerSettingsPanel.setOpen(panel, true);
        // With busy set, neither the print button nor the close button acts: printPages stays
        // empty and the panel stays visible.
        panel.busy = true;
        assertEquals(List.of(), print(2));
        panel.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void bookmarksAreKeptByTheViewer() {
        host.toolbar.getMenu().performIdentifierAction(ViewerHostFragment.MENU_BOOKMARKS, 0);
        BookmarksTabLayout layout = ((BookmarksDialog) ShadowDialog.getLatestDialog()).layout;
        layout.addButton.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // The add button bookmarks the current page, 2, which the viewer keeps after the dialog
        // closes.
        assertEquals(List.of(2), viewer.bookmarks);
        host.toolbar.getMenu().performIdentifierAction(ViewerHostFragment.MENU_BOOKMARKS, 0);
        layout = ((BookmarksDialog) ShadowDialog.getLatestDialog()).layout;
        assertEquals(1, layout.list.getAdapter().getCount());
        // A long press on the only row removes that bookmark.
        layout.list.getOnItemLongClickListener().onItemLongClick(layout.list, null, 0, 0);
        assertEquals(List.of(), viewer.bookmarks);
    }

    @Test
    public void pickedColourPaintsTheSearchHighlights() {
        host.searchToolbar.a0.a("two");
        ColorPickerView picker = panel.colorPicker;
        AdapterView.OnItemLongClickListener longPress = picker.swatches.getOnItemLongClickListener();
        // Position 9 is expected to be refused and position 2 accepted before the picker's button
        // applies the colour.
        assertFalse(longPress.onItemLongClick(picker.swatches, null, 9, 9));
        assertTrue(longPress.onItemLongClick(picker.swatches, null, 2, 2));
        picker.button.performClick();
        ShadowLooper.idleMainLooper();
        Spanned text = (Spanned) viewer.pdfViewCtrl.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // The first highlight span on the page must carry the colour at index 2 of COLORS.
        assertEquals(ColorPickerView.COLORS[2], spans[0].getBackgroundColor());
    }
}
