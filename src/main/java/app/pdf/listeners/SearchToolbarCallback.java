package app.pdf.listeners;

import com.soldebex.pdf.controls.SearchToolbar;

/**
 * The search toolbar that search mode opened.
 */
public class SearchToolbarCallback {
    public final SearchToolbar toolbar;

    public SearchToolbarCallback(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
