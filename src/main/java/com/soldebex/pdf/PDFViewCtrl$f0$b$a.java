package com.soldebex.pdf;

import android.view.View;

/**
 * The password dialog's positive button: the right password opens the workbook and closes the
 * dialog; a wrong one keeps the dialog open with an error on its field.
 */
public final class PDFViewCtrl$f0$b$a implements View.OnClickListener {
    public final PDFViewCtrl$f0$b this$2;

    public PDFViewCtrl$f0$b$a(PDFViewCtrl$f0$b outer) {
        this.this$2 = outer;
    }

    @Override
    public final void onClick(View view) {
        PDFViewCtrl.f0 request = this.this$2.this$1;
        if (request.a(request.input.getText().toString())) {
            request.this$0.P1.dismiss();
        } else {
            request.input.setError("Wrong password");
        }
    }
}
