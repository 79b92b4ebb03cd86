/*
 * Logs viewer failures at error level with their stack trace, through one instance created eagerly
 * when the class loads.
 */
package app.pdf.viewer.utils;

import android.util.Log;

/**
 * Reports the viewer's failures to the log.
 */
public class AnalyticsReporter {
    private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();

    public static AnalyticsReporter getInstance() {
        return INSTANCE;
    }

    public void reportException(Exception e) {
        Log.e("AnalyticsReporter", "Viewer failure", e);
    }
}
