/*
 * Forwards a bookmarks-changed event from a BookmarksDialog to the listener stored in the given
 * layout's h0 field. When h0 is null, the event is dropped.
 */
package app.pdf.listeners;

import com.soldebex.pdf.controls.BookmarksTabLayout;

public class BookmarksTabListener implements BookmarksDialog.Listener {
    public final BookmarksTabLayout layout;

    public BookmarksTabListener(BookmarksTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBookmarksChanged() {
        BookmarksDialog.Listener listener = this.layout.h0;
        if (listener != null) {
            listener.onBookmarksChanged();
        }
    }
}
