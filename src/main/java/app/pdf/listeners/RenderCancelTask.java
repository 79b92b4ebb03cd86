/*
 * Stops the viewer's pending rendering and reports whether any page of the document differs
 * between its f() and d(5) values. It removes messages with code 0 from pdfViewCtrl.Z2 and cancels
 * the V2 job when V2 is non-zero. It then calls Y(), walks the page iterator and returns true at
 * the first page where the two values differ.
 */
package app.pdf.listeners;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.pdf.viewer.PageIterator;
import app.pdf.viewer.utils.AnalyticsReporter;

public class RenderCancelTask implements Callable<Boolean> {
    public final DocumentViewFragment viewer;

    public RenderCancelTask(DocumentViewFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public Boolean call() {
        DocumentViewFragment viewer = this.viewer;
        Objects.requireNonNull(viewer);
        boolean locked = false;
        try {
            PDFViewCtrl pdfViewCtrl = viewer.pdfViewCtrl;
            pdfViewCtrl.Z2.removeMessages(0);
            long renderJob = pdfViewCtrl.V2;
            if (renderJob != 0) {
                try {
                    // A failure to cancel is ignored, so the page check still runs.
                    PDFViewCtrl.CancelRenderingAsync(renderJob);
                } catch (Exception ignore) {
                }
            }
            viewer.pdfViewCtrl.Y();
            // Y() succeeded, so b0() has to run when leaving.
            locked = true;
            PageIterator it = viewer.document.getPageIterator();
            while (it.hasNext()) {
                Page page = it.next();
                if (!page.f().equals(page.d(5))) {
                    return true;
                }
            }
            return false;
        } catch (Exception exception) {
            AnalyticsReporter.getInstance().reportException(exception);
            return false;
        } finally {
            if (locked) {
                viewer.pdfViewCtrl.b0();
            }
        }
    }
}
