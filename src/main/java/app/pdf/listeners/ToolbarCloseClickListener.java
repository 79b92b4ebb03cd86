/*
 * Closes the settings panel on click through ViewerSettingsPanel.setOpen(panel, false), ignoring
 * clicks while the panel's busy flag is set.
 */
package app.pdf.listeners;

import android.view.View;

public class ToolbarCloseClickListener implements View.OnClickListener {
    public final ViewerSettingsPanel panel;

    public ToolbarCloseClickListener(ViewerSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (!this.panel.busy) {
            ViewerSettingsPanel.setOpen(this.panel, false);
        }
    }
}
