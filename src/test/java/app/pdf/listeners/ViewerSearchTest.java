/*
 * Robolectric tests of search mode on three one-row sheets whose first cells are "Total", "Total"
 * and "total". Each search sets the query, triggers a search-toolbar menu item and drains the main
 * looper; results count the list's rows across all sheets, highlights count the background spans
 * on the page being shown.
 */
package app.pdf.listeners;

import static app.pdf.listeners.ViewerTest.book;
import static app.pdf.listeners.ViewerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.soldebex.pdf.tools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Search mode with its toolbar, results list and toggles. */
@RunWith(RobolectricTestRunner.class)
public class ViewerSearchTest {
    private ViewerHostFragment host;

    @Before
    public void openSearch() throws Exception {
        host = open(book("search.xlsx", null, "Total,1", "Total,2", "total,3"));
        host.toolbar.getMenu().performIdentifierAction(ViewerHostFragment.MENU_SEARCH, 0);
        assertEquals(View.VISIBLE, host.searchToolbar.getVisibility());
    }

    private void search(String query, int item) {
        host.searchToolbar.V.setQuery(query, true);
        host.searchToolbar.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private int results() {
        return host.searchResultsView.list.getAdapter().getCount();
    }

    private int highlights() {
        Spanned text = (Spanned) host.getCurrentViewer().pdfViewCtrl.getText();
        return text.getSpans(0, text.length(), BackgroundColorSpan.class).length;
    }

    @Test
    public void highlightsAndListsEveryMatch() {
        // An empty query is expected to create no results view.
        search("", R.id.action_list_all);
        assertNull(host.searchResultsView);
        search("total", R.id.action_list_all);
        assertEquals(3, results());
        // The list holds matches from every sheet, but only the shown page carries highlights.
        assertEquals(1, highlights());
        host.searchResultsView.list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // Picking the second row turns to page 2 and, on a phone-sized screen, hides the list.
        assertEquals(2, host.getCurrentViewer().pdfViewCtrl.getCurrentPage());
        assertEquals(1, highlights());
        assertEquals(View.GONE, host.searchResultsView.getVisibility());
        search("total", R.id.action_list_all);
        // Changing the query while the list is shown updates it; only the second sheet contains
        // "2".
        host.searchToolbar.V.setQuery("2", true);
        assertEquals(1, results());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onATabletTheListStaysDockedBesideThePage() {
        search("total", R.id.action_list_all);
        // On an xlarge screen the list is docked at the end edge and stays visible after a pick.
        assertEquals(Gravity.END, ((CoordinatorLayout.LayoutParams) host.searchResultsView.getLayoutParams()).gravity);
        host.searchResultsView.list.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, host.searchResultsView.getVisibility());
    }

    @Test
    public void matchCaseAndWholeWordNarrowTheResults() {
        search("Total", R.id.action_list_all);
        search("Total", R.id.action_match_case);
        // Match case drops the lower-case "total"; pressing it again restores all three.
        assertEquals(2, results());
        search("Total", R.id.action_match_case);
        assertEquals(3, results());
        search("Tot", R.id.action_list_all);
        // List-all while the list is shown is expected to hide it, and a second press shows it
        // again.
        assertEquals(View.GONE, host.searchResultsView.getVisibility());
        search("Tot", R.id.action_list_all);
        assertEquals(3, results());
        search("Tot", R.id.action_whole_word);
        // "Tot" is only part of the word "Total", so whole-word matching finds nothing.
        assertEquals(0, results());
    }

    @Test
    public void backHidesTheResultsThenLeavesSearch() {
        search("total", R.id.action_list_all);
        ArrayList<View> back = new ArrayList<>();
        host.searchToolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        // The first back press only hides the results; the second leaves search mode, brings back
        // the main toolbar and, once the looper runs, clears the highlights.
        assertEquals(View.GONE, host.searchResultsView.getVisibility());
        assertEquals(View.VISIBLE, host.searchToolbar.getVisibility());
        back.get(0).performClick();
        assertEquals(View.GONE, host.searchToolbar.getVisibility());
        assertEquals(View.VISIBLE, host.toolbar.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(0, highlights());
    }
}
