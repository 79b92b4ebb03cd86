/*
 * On a click on the print options control, sets the settings panel's applied flag and then applies
 * its current selection. The whole click is ignored while the panel's busy flag is set. It then
 * maps selectionMode to a details label: 1 gives one_page, 2 gives all_pages, 3 gives
 * even_or_odd_pages, and any other value leaves not_known.
 */
package app.pdf.listeners;

import android.view.View;

import java.util.HashMap;

import app.pdf.viewer.utils.AnalyticsReporter;

public class PrintOptionsClickListener implements View.OnClickListener {
    public final ViewerSettingsPanel panel;

    public PrintOptionsClickListener(ViewerSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (!this.panel.busy) {
            this.panel.applied = true;
            ViewerSettingsPanel panel = this.panel;
            panel.applySelection();
            AnalyticsReporter reporter = AnalyticsReporter.getInstance();
            int selection = this.panel.selectionMode;
            HashMap<String, String> map = new HashMap<>(2);
            AnalyticsReporter.getInstance().getClass();
            String value = "not_known";
            if (selection != 1) {
                if (selection != 2) {
                    if (selection == 3) {
                        value = "even_or_odd_pages";
                    }
                } else {
                    value = "all_pages";
                }
            } else {
                value = "one_page";
            }
            map.put("details", value);
            reporter.getClass();
        }
    }
}
