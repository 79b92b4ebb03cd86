/*
 * Handles the search toolbar's navigation button through its a0 callback, cast to
 * HostSearchListener. A visible search results panel is hidden first, and the host leaves search
 * mode only when no panel is showing. With a0 null, the click is ignored.
 */
package app.pdf.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.soldebex.pdf.controls.SearchToolbar;

public class SearchNavigationClickListener implements View.OnClickListener {
    public final SearchToolbar toolbar;

    public SearchNavigationClickListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SearchToolbar.b_2 callback = this.toolbar.a0;
        if (callback != null) {
            HostSearchListener listener = (HostSearchListener) callback;
            RelativeLayout relativeLayout = listener.host.searchResultsView;
            if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
                listener.host.hideSearchResults();
            } else {
                listener.host.exitSearchMode();
            }
        }
    }
}
