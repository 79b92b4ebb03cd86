package app.pdf.listeners;

import com.soldebex.pdf.controls.SearchToolbar;

/**
 * Highlights a submitted query in the host's current page.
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
        }
    }
}
