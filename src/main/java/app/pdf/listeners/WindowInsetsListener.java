/*
 * Applies window insets to the host's current viewer. When the toolbar is hidden it passes the
 * display cutout's safe top and bottom insets to the viewer. It also records the system window
 * insets on the host. While the toolbar is shown it gives the viewer a top offset plus the bottom
 * inset. Full-screen mode skips the cutout handling and zeroes the toolbar offsets. The insets
 * returned are either those from ViewCompat or the input unchanged.
 */
package app.pdf.listeners;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.pdf.viewer.config.ViewerConfig;
import app.pdf.viewer.utils.WindowUtils;

public class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewerHostFragment host;

    public WindowInsetsListener(ViewerHostFragment host) {
        this.host = host;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Context context = view != null ? view.getContext() : null;
        WindowInsetsCompat insets;
        // The insets come from ViewCompat.onApplyWindowInsets only when a context exists and does not handle insets
        // itself. Otherwise they pass through unchanged.
        if (context != null && !WindowUtils.handlesInsets(context)) {
            insets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        } else {
            insets = windowInsetsCompat;
        }

        // The cutout is read from the incoming insets, not from the ones ViewCompat returned.
        DisplayCutoutCompat cutout = windowInsetsCompat.getDisplayCutout();
        DocumentViewFragment viewer = this.host.getCurrentViewer();
        // Apply notch area if device has a notch
        if (cutout != null && viewer != null) {
            LinearLayout toolbarContainer = this.host.toolbarContainer;
            if (toolbarContainer != null && !this.host.fullScreenMode) {
                // With the toolbar visible the cutout insets are zeroed; only a hidden toolbar
                // passes the safe insets on.
                if (toolbarContainer.getVisibility() == View.VISIBLE) {
                    viewer.setCutoutInsets(0, 0);
                } else {
                    int sdk = Build.VERSION.SDK_INT;
                    // Safe insets are read only on Android P and later; earlier releases get 0 for
                    // both.
                    viewer.setCutoutInsets(sdk >= Build.VERSION_CODES.P ? cutout.getSafeInsetTop() : 0,
                            sdk >= Build.VERSION_CODES.P ? cutout.getSafeInsetBottom() : 0);
                }
            }
        }
        this.host.insetTop = insets.getSystemWindowInsetTop();
        this.host.insetBottom = insets.getSystemWindowInsetBottom();
        if (viewer != null) {
            LinearLayout toolbarContainer = this.host.toolbarContainer;
            if (toolbarContainer != null) {
                if (toolbarContainer.getVisibility() == View.VISIBLE && !this.host.fullScreenMode) {
                    int toolbarHeight = this.host.getToolbarHeight();
                    ViewerConfig config = this.host.viewerConfig;
                    // The top offset is the toolbar height unless a config exists with
                    // applyTopInset false. For example, a null config with a toolbar height of 56
                    // gives 56, alongside insetBottom.
                    viewer.setViewerInsets(config == null || config.applyTopInset ? toolbarHeight : 0, this.host.insetBottom, !this.host.fullScreenMode);
                    return insets;
                }
                // A hidden toolbar or full-screen mode gives zero offsets, and the last argument
                // is false in full-screen mode.
                viewer.setViewerInsets(0, 0, !this.host.fullScreenMode);
            }
        }
        return insets;
    }
}
