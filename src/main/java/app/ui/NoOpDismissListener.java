/*
 * A dialog button listener that only dismisses the dialog; the activity passed to the constructor
 * is neither kept nor used.
 */
package app.ui;

import android.content.DialogInterface;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;

public class NoOpDismissListener implements DialogInterface.OnClickListener {

    public NoOpDismissListener(MainActivity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
