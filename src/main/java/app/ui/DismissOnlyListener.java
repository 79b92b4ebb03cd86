package app.ui;

import android.content.DialogInterface;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.StarterActivity;

/**
 * Stateless and shared through INSTANCE; a click only dismisses the dialog.
 */
public final class DismissOnlyListener implements DialogInterface.OnClickListener {
  public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();

  public final void onClick(DialogInterface dialog, int which) {
      int requestCode = StarterActivity.DEFAULT_VALUE;
      dialog.dismiss();
  }
}
