// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the viewer SDK's search results: c(query) lists every match of the query in the
 * pages of its PDFViewCtrl's document, honouring match case and whole word; a tapped result goes
 * to the listener with its page.
 */
public class SearchResultsView extends RelativeLayout {

    public interface Listener {
        void onSearchResultClicked(int page);
    }

    public final ListView list;
    private final ArrayAdapter<String> adapter;
    private final List<Integer> resultPages = new ArrayList<>();
    private PDFViewCtrl pdfViewCtrl;
    private Listener listener;
    private String query;
    private boolean matchCase;
    private boolean wholeWord;

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSearchResultClicked(resultPages.get(position));
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PDFDoc getDoc() {
        return pdfViewCtrl == null ? null : pdfViewCtrl.getDoc();
    }

    public void setPdfViewCtrl(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
    }

    public void setSearchResultsListener(Listener listener) {
        this.listener = listener;
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
        c(query);
    }

    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
        c(query);
    }

    /** Lists the matches of the query, a row each: the sheet and the line it stands in. */
    public void c(String query) {
        this.query = query;
        adapter.clear();
        resultPages.clear();
        PDFDoc doc = getDoc();
        for (int number = 1; doc != null && number <= doc.getPageCount(); number++) {
            Page page = doc.getPage(number);
            String text = page.getText(page.f());
            for (int[] match : FindTextOverlay.find(text, query, matchCase, wholeWord)) {
                int start = text.lastIndexOf('\n', match[0]) + 1;
                int end = text.indexOf('\n', match[1]);
                adapter.add(page.getName() + ": " + text.substring(start, end < 0 ? text.length() : end).trim());
                resultPages.add(number);
            }
        }
    }
}
