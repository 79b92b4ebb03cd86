// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.controls;

import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the viewer SDK's find-text overlay: it highlights the matches of the search query
 * in the page that its PDFViewCtrl shows. D is set once the highlights match the query.
 */
public class FindTextOverlay {
    public final PDFViewCtrl pdfViewCtrl;
    public boolean D;
    public int highlightColor = 0x80FFEB3B;
    private String query;
    private boolean matchCase;
    private boolean wholeWord;

    public FindTextOverlay(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
    }

    public void setSearchQuery(String query) {
        this.query = query;
        D = false;
    }

    public void setSearchMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public void setSearchWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    /** Highlights the query's matches in the current page, unless that is done already. */
    public void m() {
        if (!D) {
            pdfViewCtrl.setHighlights(find(pdfViewCtrl.getPageText(), query, matchCase, wholeWord), highlightColor);
            D = true;
        }
    }

    /** The [start, end) ranges where query stands in text; a whole word has no letter or digit beside it. */
    public static List<int[]> find(String text, String query, boolean matchCase, boolean wholeWord) {
        List<int[]> found = new ArrayList<>();
        if (query == null || query.isEmpty()) {
            return found;
        }
        String haystack = matchCase ? text : text.toLowerCase(Locale.ROOT);
        String needle = matchCase ? query : query.toLowerCase(Locale.ROOT);
        for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + 1)) {
            int end = at + needle.length();
            boolean bounded = (at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1)))
                    && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)));
            if (!wholeWord || bounded) {
                found.add(new int[]{at, end});
            }
        }
        return found;
    }
}
