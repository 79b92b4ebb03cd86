/*
 * Calls d() on the outer w0 only while its referenced PDFViewCtrl still exists and neither c2.b
 * nor P is set.
 */
package com.soldebex.pdf;

public final class PDFViewCtrl$w0$a implements Runnable {
    public PDFViewCtrl.w0 b;

    public PDFViewCtrl$w0$a(PDFViewCtrl.w0 outer) {
        this.b = outer;
    }

    @Override
    public final void run() {
        PDFViewCtrl viewCtrl = this.b.c.get();
        if (viewCtrl != null) {
            if (!viewCtrl.c2.b && !viewCtrl.P) {
                this.b.d();
            }
        }
    }
}
