/*
 * Closes its dialog and then calls finishAffinity, which finishes this activity and those beneath
 * it in the task that share its affinity; the dialog goes first so it is not left on a finishing
 * activity.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;

public class FinishAppListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog dialog;

    public void onClick(View v) {
        dialog.dismiss();
        activity.finishAffinity();
    }

    public FinishAppListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
