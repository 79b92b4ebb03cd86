/*
 * A view click listener that closes the dialog it was built with and keeps no other state.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
