package app.ui;

import android.app.Dialog;
import android.view.View;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;

/**
 * Click listener that dismisses the given dialog and does nothing else.
 */
public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int requestCode = MainActivity.DEFAULT_VALUE;
        dialog.dismiss();
    }

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
