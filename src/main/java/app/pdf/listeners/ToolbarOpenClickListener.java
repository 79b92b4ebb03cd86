/*
 * Opens the settings panel on click through ViewerSettingsPanel.setOpen(panel, true). Clicks are
 * ignored while the panel is busy.
 */
package app.pdf.listeners;

import android.view.View;

public class ToolbarOpenClickListener implements View.OnClickListener {
    public final ViewerSettingsPanel panel;

    public ToolbarOpenClickListener(ViewerSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (!this.panel.busy) {
            ViewerSettingsPanel.setOpen(this.panel, true);
        }
    }
}
