package app.pdf.viewer.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Window helpers of the viewer.
 */
public class WindowUtils {
    /**
     * True when the context's window fits itself to the system windows, so that the insets are
     * already applied to it.
     */
    public static boolean handlesInsets(Context context) {
        return context instanceof Activity && ((Activity) context).getWindow().getDecorView().getFitsSystemWindows();
    }
}
