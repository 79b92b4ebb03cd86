/*
 * Builds a dialog around a BookmarksTabLayout that edits its own copy of the viewer's bookmarked
 * page numbers; the callback set on the layout writes the layout's list back into
 * viewer.bookmarks, replacing all of its contents.
 */
package app.pdf.listeners;

import android.app.AlertDialog;
import android.content.Context;

import com.soldebex.pdf.controls.BookmarksTabLayout;

import java.util.ArrayList;

/**
 * Shows the page bookmarks of the viewer's workbook in a BookmarksTabLayout; each change is kept
 * by the viewer.
 */
public class BookmarksDialog extends AlertDialog {

    public interface Listener {
        void onBookmarksChanged();
    }

    public final BookmarksTabLayout layout;

    public BookmarksDialog(Context context, DocumentViewFragment viewer) {
        super(context);
        setTitle("Bookmarks");
        // The layout gets a new list, so its edits leave viewer.bookmarks alone until the callback
        // below copies them over.
        layout = new BookmarksTabLayout(context, viewer.pdfViewCtrl, new ArrayList<>(viewer.bookmarks));
        layout.bookmarksListener = new BookmarksTabListener(layout);
        layout.h0 = () -> {
            viewer.bookmarks.clear();
            viewer.bookmarks.addAll(layout.getBookmarks());
        };
        setView(layout);
        // With a null listener, OK only dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
