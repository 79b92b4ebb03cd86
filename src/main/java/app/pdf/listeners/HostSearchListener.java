package app.pdf.listeners;

import android.view.View;

import com.soldebex.pdf.controls.SearchToolbar;

/**
 * Highlights a submitted query in the host's current page, and lists it when the results list shows.
 */
public class HostSearchListener implements SearchToolbar.b_2 {
    public final ViewerHostFragment host;

    public HostSearchListener(ViewerHostFragment host) {
        this.host = host;
    }

    @Override
    public void a(String query) {
        DocumentViewFragment viewer = host.getCurrentViewer();
        if (viewer != null && viewer.documentLoaded) {
            viewer.findTextOverlay.setSearchQuery(query);
            viewer.findTextOverlay.m();
            if (host.searchResultsView != null && host.searchResultsView.getVisibility() == View.VISIBLE) {
                host.searchResultsView.c(query);
            }
        }
    }
}
