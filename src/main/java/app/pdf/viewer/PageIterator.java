package app.pdf.viewer;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;

/**
 * Walks the pages of a document from the first.
 */
public class PageIterator {
    private final PDFDoc document;
    private int next = 1;

    public PageIterator(PDFDoc document) {
        this.document = document;
    }

    public boolean hasNext() {
        return next <= document.getPageCount();
    }

    public Page next() {
        return document.getPage(next++);
    }
}
