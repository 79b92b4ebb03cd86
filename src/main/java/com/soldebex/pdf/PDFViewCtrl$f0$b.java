/*
 * After the outer PDFViewCtrl's P1 dialog is shown, its positive button gets PDFViewCtrl$f0$b$a as
 * its click handler, which replaces the dialog's own handler, so a click no longer dismisses it
 * automatically.
 */
package com.soldebex.pdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public final class PDFViewCtrl$f0$b implements DialogInterface.OnShowListener {
    public final PDFViewCtrl.f0 this$1;

    public PDFViewCtrl$f0$b(PDFViewCtrl.f0 outer) {
        this.this$1 = outer;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button button;
        AlertDialog alertDialog = this.this$1.this$0.P1;
        if (alertDialog != null) {
            // The button exists only after the dialog is shown.
            button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        } else {
            button = null;
        }
        if (button != null) {
            button.setOnClickListener(new PDFViewCtrl$f0$b$a(this));
        }
    }
}
