/*
 * A dialog button listener that only dismisses the dialog; it holds no state, so the single
 * INSTANCE can be shared.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
  public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();

  public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
