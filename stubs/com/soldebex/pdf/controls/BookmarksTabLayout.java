// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.controls;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.pdf.listeners.BookmarksDialog;

/**
 * Stand-in for the viewer SDK's bookmarks tab: lists page bookmarks, adds the page its
 * PDFViewCtrl shows, removes a bookmark on a long press and goes to its page on a tap. Each
 * change goes to the bookmarks listener; h0 is the outer listener that relays it.
 */
public class BookmarksTabLayout extends LinearLayout {
    public BookmarksDialog.Listener h0;
    public BookmarksDialog.Listener bookmarksListener;
    public final Button addButton;
    public final ListView list;
    private final List<Integer> bookmarks;
    private final ArrayAdapter<String> adapter;

    public BookmarksTabLayout(Context context, PDFViewCtrl pdfViewCtrl, List<Integer> bookmarks) {
        super(context);
        setOrientation(VERTICAL);
        this.bookmarks = bookmarks;
        addButton = new Button(context);
        addButton.setText("Add this page");
        addButton.setOnClickListener(v -> {
            int page = pdfViewCtrl.getCurrentPage();
            if (!bookmarks.contains(page)) {
                bookmarks.add(page);
                changed();
            }
        });
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pdfViewCtrl.setCurrentPage(bookmarks.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            bookmarks.remove(position);
            changed();
            return true;
        });
        addView(addButton);
        addView(list);
        show();
    }

    public List<Integer> getBookmarks() {
        return bookmarks;
    }

    private void changed() {
        show();
        if (bookmarksListener != null) {
            bookmarksListener.onBookmarksChanged();
        }
    }

    private void show() {
        Collections.sort(bookmarks);
        List<String> rows = new ArrayList<>();
        for (int page : bookmarks) {
            rows.add("Page " + page);
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
