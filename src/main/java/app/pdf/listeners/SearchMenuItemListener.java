/*
 * Handles clicks on the search toolbar's menu items. Web search sends the current query to an
 * external WEB_SEARCH activity. List all, match case and whole word reach the host through the
 * toolbar's a0 callback, which is cast to HostSearchListener. They act only when the host has a
 * current viewer whose document is loaded. List all toggles the search results panel, inflating it
 * from its stub the first time. The two option items flip their checked state and push the new
 * flag to the viewer's FindTextOverlay and to the results panel. Every path returns false.
 */
package app.pdf.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.controls.SearchResultsView;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.PaneBehavior;

import app.pdf.viewer.utils.AnalyticsReporter;
import app.pdf.viewer.utils.ViewerUtils;

public class SearchMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final SearchToolbar toolbar;

    public SearchMenuItemListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // searchQuery is set only for the three search options, and webQuery only for web search.
        String searchQuery;
        String webQuery;
        // wholeWord starts false and is changed only in the whole-word branch, where it becomes
        // the item's new checked state.
        boolean wholeWord = false;
        // Web search needs a SearchView with a non-empty query; otherwise the click does nothing.
        if (menuItem.getItemId() == R.id.action_search_web) {
            SearchView searchView = this.toolbar.V;
            if (searchView != null && searchView.getQuery() != null) {
                webQuery = this.toolbar.V.getQuery().toString();
                if (!ViewerUtils.isNullOrEmpty(webQuery)) {
                    Intent intent = new Intent("android.intent.action.WEB_SEARCH");
                    intent.putExtra("query", webQuery);
                    // resolveActivity returns null when no installed activity handles WEB_SEARCH,
                    // so nothing is started. The catch still covers a start that fails.
                    if (intent.resolveActivity(this.toolbar.getContext().getPackageManager()) != null) {
                        try {
                            this.toolbar.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ignore) {
                        }
                    }
                }
            }
        } else if (menuItem.getItemId() == R.id.action_list_all || menuItem.getItemId() == R.id.action_match_case || menuItem.getItemId() == R.id.action_whole_word) {
            SearchView searchView2 = this.toolbar.V;
            // An empty query becomes null, so list all with no text can only hide a panel that is
            // already visible and never opens one.
            if (searchView2 == null || searchView2.getQuery().length() <= 0) {
                searchQuery = null;
            } else {
                searchQuery = this.toolbar.V.getQuery().toString();
            }
            if (menuItem.getItemId() == R.id.action_list_all) {
                // The keyboard is hidden for list all before the callback is checked, so it is
                // hidden even when a0 is null or no document is loaded.
                ViewerUtils.hideKeyboard(this.toolbar.getContext(), this.toolbar.V);
            }
            boolean matchCase = false;
            // a0 must be a HostSearchListener; any other implementation throws ClassCastException
            // at the cast below.
            SearchToolbar.b_2 callback = this.toolbar.a0;
            if (callback != null) {
                HostSearchListener listener = (HostSearchListener) callback;
                DocumentViewFragment viewer = listener.host.getCurrentViewer();
                // With no current viewer, none of the three options reaches the overlay or the
                // panel, and the checked states stay as they were.
                if (viewer != null) {
                    if (menuItem.getItemId() == R.id.action_list_all) {
                        if (viewer.documentLoaded) {
                            ViewerHostFragment host = listener.host;
                            if (host.getContext() != null) {
                                RelativeLayout relativeLayout = host.searchResultsView;
                                // List all works as a toggle. A visible panel is hidden whatever
                                // the query, and only a hidden or absent panel is opened.
                                if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
                                    host.hideSearchResults();
                                } else if (!ViewerUtils.isNullOrEmpty(searchQuery)) {
                                    DocumentViewFragment searchViewer = host.getCurrentViewer();
                                    if (searchViewer != null) {
                                        // The results view is inflated from its stub once and then
                                        // reused. If the host view or the stub is missing, the field
                                        // stays null and the next click tries again.
                                        if (host.searchResultsView == null) {
                                            SearchResultsView searchResultsView = null;
                                            View hostView = host.getView();
                                            if (hostView != null) {
                                                ViewStub stub = hostView.findViewById(R.id.controls_search_results_stub);
                                                if (stub != null) {
                                                    searchResultsView = (SearchResultsView) stub.inflate();
                                                    // The cast needs the inflated view to carry
                                                    // CoordinatorLayout parameters, which is what lets a
                                                    // PaneBehavior be attached.
                                                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) searchResultsView.getLayoutParams();
                                                    layoutParams.setBehavior(new PaneBehavior());
                                                    // Gravity is TOP on a tablet in portrait and END on
                                                    // a tablet in landscape. On a phone, or with any
                                                    // other orientation value, it stays 0.
                                                    int gravity = 0;
                                                    Context context = host.getContext();
                                                    int orientation = host.getResources().getConfiguration().orientation;
                                                    if (ViewerUtils.isTablet(context)) {
                                                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                                            gravity = Gravity.TOP;
                                                        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                                            gravity = Gravity.END;
                                                        }
                                                    }
                                                    layoutParams.gravity = gravity;
                                                    // setElevation only exists from Lollipop on, so
                                                    // earlier devices get no elevation.
                                                    if (ViewerUtils.isLollipopOrLater()) {
                                                        searchResultsView.setElevation(host.getResources().getDimension(R.dimen.actionbar_elevation));
                                                    }
                                                    // The host receives the panel's result callbacks.
                                                    searchResultsView.setSearchResultsListener(host);
                                                }
                                            }
                                            host.searchResultsView = searchResultsView;
                                        }
                                        SearchResultsView searchResultsView2 = host.searchResultsView;
                                        if (searchResultsView2 != null) {
                                            // The panel is rebound to the viewer's pdfViewCtrl
                                            // only when it has no document or holds a different
                                            // one from that viewer's. Opening it again over the
                                            // same document keeps its binding.
                                            if (searchResultsView2.getDoc() == null || host.searchResultsView.getDoc() != searchViewer.getPdfDoc()) {
                                                host.searchResultsView.setPdfViewCtrl(searchViewer.pdfViewCtrl);
                                            }
                                            host.searchResultsView.setVisibility(View.VISIBLE);

                                            // c receives the query only after the panel is visible
                                            // and bound to the right document.
                                            host.searchResultsView.c(searchQuery);

                                            // The current viewer is fetched again. The panel takes
                                            // focus, and the same query goes to that viewer's
                                            // FindTextOverlay before m() runs on it.
                                            DocumentViewFragment currentViewer = host.getCurrentViewer();
                                            RelativeLayout resultsView = host.searchResultsView;
                                            if (resultsView != null && currentViewer != null) {
                                                resultsView.requestFocus();
                                                FindTextOverlay findTextOverlay = currentViewer.findTextOverlay;
                                                if (findTextOverlay != null) {
                                                    findTextOverlay.setSearchQuery(searchQuery);
                                                }
                                                FindTextOverlay findTextOverlay_2 = currentViewer.findTextOverlay;
                                                if (findTextOverlay_2 != null) {
                                                    findTextOverlay_2.m();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            AnalyticsReporter.getInstance().getClass();
                        }
                    } else if (menuItem.getItemId() == R.id.action_match_case) {
                        if (viewer.documentLoaded) {
                            // The new state is the opposite of the item's checked state: a checked
                            // item turns match case off, and an unchecked one turns it on.
                            if (!menuItem.isChecked()) {
                                matchCase = true;
                            }
                            ViewerHostFragment host = listener.host;
                            DocumentViewFragment currentViewer = host.getCurrentViewer();
                            // If getCurrentViewer returns null here, neither the overlay nor the
                            // panel gets the new flag, yet the item's checked state is still
                            // flipped below.
                            if (currentViewer != null) {
                                FindTextOverlay findTextOverlay = currentViewer.findTextOverlay;
                                if (findTextOverlay != null) {
                                    findTextOverlay.setSearchMatchCase(matchCase);
                                }
                                FindTextOverlay findTextOverlay2 = currentViewer.findTextOverlay;
                                if (findTextOverlay2 != null) {
                                    // D is reset to false before m() runs, in this branch and in
                                    // the whole-word branch, but not on the list-all path.
                                    findTextOverlay2.D = false;
                                    findTextOverlay2.m();
                                }
                                SearchResultsView searchResultsView3 = host.searchResultsView;
                                if (searchResultsView3 != null) {
                                    // The rebind rule is the same as for list all: the panel
                                    // switches to the current viewer's pdfViewCtrl only when it
                                    // has no document or holds another one.
                                    if (searchResultsView3.getDoc() == null || host.searchResultsView.getDoc() != currentViewer.getPdfDoc()) {
                                        host.searchResultsView.setPdfViewCtrl(currentViewer.pdfViewCtrl);
                                    }
                                    host.searchResultsView.setMatchCase(matchCase);
                                }
                            }
                            // The item is checked only after the overlay and the panel have the
                            // new flag, so the next click reads this state and flips it back.
                            menuItem.setChecked(matchCase);
                        }
                    } else if (menuItem.getItemId() == R.id.action_whole_word && viewer.documentLoaded) {
                        // This works like match case, but uses the outer wholeWord, which starts false.
                        if (!menuItem.isChecked()) {
                            wholeWord = true;
                        }
                        ViewerHostFragment host = listener.host;
                        DocumentViewFragment currentViewer = host.getCurrentViewer();
                        // As with match case, a null current viewer still lets the checked state
                        // flip below.
                        if (currentViewer != null) {
                            FindTextOverlay findTextOverlay_2 = currentViewer.findTextOverlay;
                            if (findTextOverlay_2 != null) {
                                findTextOverlay_2.setSearchWholeWord(wholeWord);
                            }
                            FindTextOverlay findTextOverlay_3 = currentViewer.findTextOverlay;
                            if (findTextOverlay_3 != null) {
                                findTextOverlay_3.D = false;
                                findTextOverlay_3.m();
                            }
                            SearchResultsView searchResultsView4 = host.searchResultsView;
                            if (searchResultsView4 != null) {
                                if (searchResultsView4.getDoc() == null || host.searchResultsView.getDoc() != currentViewer.getPdfDoc()) {
                                    host.searchResultsView.setPdfViewCtrl(currentViewer.pdfViewCtrl);
                                }
                                host.searchResultsView.setWholeWord(wholeWord);
                            }
                        }
                        menuItem.setChecked(wholeWord);
                    }
                }
            }
        }
        // false is returned even after a click was handled.
        return false;
    }
}
