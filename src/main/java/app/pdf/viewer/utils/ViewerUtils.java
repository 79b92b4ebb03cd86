/*
 * Stateless static helpers for the viewer: file-name extensions, view intents for content URIs,
 * dialogs, the soft keyboard and device checks. getFileUri and openExternally report failures
 * through AnalyticsReporter rather than throwing, so callers see a null URI or nothing started.
 */
package app.pdf.viewer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.soldebex.pdf.tools.R;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers of the viewer.
 */
public class ViewerUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The lower-case extension of a file name or path, "" when it has none. */
    public static String getExtension(String name) {
        if (isNullOrEmpty(name)) {
            return "";
        }
        // Only the part after the last '/' is searched, so "dir.v2/file" gives "" and
        // "docs/My.Report.XLSX" gives "xlsx"; a trailing dot as in "name." also gives "", and
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String fileName = name.substring(name.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The viewer shows workbooks. */
    public static boolean isViewableExtension(String extension) {
        // equalsIgnoreCase is called on the literals, so a null extension yields false instead of
        // throwing.
        return "xls".equalsIgnoreCase(extension) || "xlsx".equalsIgnoreCase(extension);
    }

    public static Uri getFileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
        } catch (IllegalArgumentException e) {
            AnalyticsReporter.getInstance().reportException(e);
            return null;
        }
    }

    /** Hands the document to another app. */
    public static void openExternally(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An unknown or missing extension gives a null MIME type, leaving the intent with only its
        // data URI.
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(uri.getPath())));
        // The read grant lets the receiving app open the content URI, and NEW_TASK is needed when
        // the context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsReporter.getInstance().reportException(e);
        }
    }

    public static void showAlert(Activity activity, String message, String title) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
