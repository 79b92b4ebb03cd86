/*
 * Builds the host's toolbar, print panel and search toolbar around a child DocumentViewFragment in
 * R.id.viewer_container, which opens the same uri. Each menu action and each search goes through
 * getCurrentViewer and waits for the viewer's documentLoaded flag. Search mode swaps the toolbar
 * for the search toolbar; exitSearchMode reverses that and clears the viewer's query. Window
 * insets reach the host through WindowInsetsListener and are dispatched again once the view is
 * laid out.
 */
package app.pdf.listeners;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.soldebex.pdf.controls.SearchResultsView;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.tools.R;

import app.pdf.viewer.config.ViewerConfig;
import app.pdf.viewer.utils.ViewerUtils;

/**
 * Hosts the DocumentViewFragment of a document under a toolbar with its menu (search, save a
 * copy, save a protected copy, export, bookmarks) and the print panel, and the search toolbar
 * and results list of search mode.
 */
public class ViewerHostFragment extends Fragment implements SearchResultsView.Listener {
    /**
     * Ids start at Menu.FIRST and go up by one; onMenuItemClick switches on them.
     */
    public static final int MENU_SEARCH = Menu.FIRST;
    public static final int MENU_SAVE_COPY = Menu.FIRST + 1;
    public static final int MENU_PROTECTED_COPY = Menu.FIRST + 2;
    public static final int MENU_EXPORT = Menu.FIRST + 3;
    public static final int MENU_BOOKMARKS = Menu.FIRST + 4;

    public LinearLayout toolbarContainer;
    public Toolbar toolbar;
    public SearchToolbar searchToolbar;
    public ViewerSettingsPanel settingsPanel;
    public SearchResultsView searchResultsView;
    public ViewerConfig viewerConfig = new ViewerConfig();
    public boolean fullScreenMode;
    /**
     * The top and bottom insets that the post in onViewCreated dispatches again.
     */
    public int insetTop;
    public int insetBottom;

    /**
     * The uri goes in the arguments so it survives recreation, and the child viewer reads it from
     * the same bundle.
     */
    public static ViewerHostFragment newInstance(Uri uri) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("uri", uri);
        ViewerHostFragment fragment = new ViewerHostFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewer_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Uri uri = requireArguments().getParcelable("uri");
        toolbarContainer = view.findViewById(R.id.toolbar_container);
        toolbar = view.findViewById(R.id.toolbar);
        // The title is the uri's last path segment, the same name the viewer uses.
        toolbar.setTitle(uri.getLastPathSegment());
        Menu menu = toolbar.getMenu();
        menu.add(0, MENU_SEARCH, 0, "Search");
        menu.add(0, MENU_SAVE_COPY, 0, "Save a copy");
        menu.add(0, MENU_PROTECTED_COPY, 0, "Save a protected copy");
        menu.add(0, MENU_EXPORT, 0, "Export");
        menu.add(0, MENU_BOOKMARKS, 0, "Bookmarks");
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        settingsPanel = new ViewerSettingsPanel(requireContext(), this);
        // The panel starts hidden in the toolbar container; the Print button opens it.
        toolbarContainer.addView(settingsPanel);
        Button print = new Button(requireContext());
        print.setText("Print");
        print.setOnClickListener(new ToolbarOpenClickListener(settingsPanel));
        toolbar.addView(print);

        searchToolbar = view.findViewById(R.id.search_toolbar);
        // Queries the search toolbar submits go to HostSearchListener, which works on this host's
        // current viewer.
        searchToolbar.a0 = new HostSearchListener(this);
        searchToolbar.setOnMenuItemClickListener(new SearchMenuItemListener(searchToolbar));
        searchToolbar.setNavigationOnClickListener(new SearchNavigationClickListener(searchToolbar));

        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsListener(this));
        // The toolbar has its height once it is laid out: the insets that reached the host are applied again then.
        view.post(() -> ViewCompat.dispatchApplyWindowInsets(view, new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, insetTop, 0, insetBottom)).build()));
        // Only on first creation: after recreation the child fragment manager restores the viewer,
        // and adding another would give two.
        if (savedInstanceState == null) {
            // The viewer opens the same uri, so it takes the host's arguments.
            DocumentViewFragment viewer = new DocumentViewFragment();
            viewer.setArguments(requireArguments());
            // commitNow makes the viewer findable by getCurrentViewer as soon as this returns.
            getChildFragmentManager().beginTransaction().replace(R.id.viewer_container, viewer).commitNow();
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        DocumentViewFragment viewer = getCurrentViewer();
        // Until the load callback every item is refused, so no action runs on a document that
        // isn't loaded.
        if (viewer == null || !viewer.documentLoaded) {
            return false;
        }
        switch (item.getItemId()) {
            case MENU_SEARCH:
                enterSearchMode();
                return true;
            case MENU_SAVE_COPY:
                viewer.saveCopy();
                return true;
            case MENU_PROTECTED_COPY:
                viewer.saveProtectedCopy();
                return true;
            case MENU_EXPORT:
                viewer.export();
                return true;
            case MENU_BOOKMARKS:
                new BookmarksDialog(requireContext(), viewer).show();
                return true;
            default:
                return false;
        }
    }

    public DocumentViewFragment getCurrentViewer() {
        // A host that isn't added gives null instead of asking its child fragment manager.
        return isAdded() ? (DocumentViewFragment) getChildFragmentManager().findFragmentById(R.id.viewer_container) : null;
    }

    public int getToolbarHeight() {
        return toolbar.getHeight();
    }

    /** The search toolbar takes the toolbar's place. */
    public void enterSearchMode() {
        toolbar.setVisibility(View.GONE);
        searchToolbar.setVisibility(View.VISIBLE);
        // Posted, so it runs after the visibility change is handled rather than inside this call.
        searchToolbar.post(new SearchRunnable(new SearchToolbarCallback(searchToolbar)));
    }

    public void exitSearchMode() {
        hideSearchResults();
        searchToolbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        DocumentViewFragment viewer = getCurrentViewer();
        if (viewer != null) {
            // A null query clears the overlay's search query.
            viewer.findTextOverlay.setSearchQuery(null);
            viewer.findTextOverlay.m();
        }
    }

    public void hideSearchResults() {
        if (searchResultsView != null) {
            searchResultsView.setVisibility(View.GONE);
        }
    }

    /** Shows the result's page with the query's matches in it; on a phone the list, which covers the page, hides. */
    @Override
    public void onSearchResultClicked(int page) {
        DocumentViewFragment viewer = getCurrentViewer();
        // When setCurrentPage returns false the overlay is left as it was.
        if (viewer != null && viewer.pdfViewCtrl.setCurrentPage(page)) {
            viewer.findTextOverlay.D = false;
            viewer.findTextOverlay.m();
        }
        // The list hides on a phone whether or not the page changed.
        if (!ViewerUtils.isTablet(requireContext())) {
            hideSearchResults();
        }
    }
}
