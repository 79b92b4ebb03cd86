/*
 * A dialog button listener that opens the system app-details settings screen for this package,
 * addressed as "package:" plus the package name, where the user can change the app's permissions.
 * NEW_TASK starts settings in its own task; the dialog is not dismissed here.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.StarterActivity;

import java.util.Objects;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final StarterActivity starter;

    public final void onClick(DialogInterface dialog, int which) {
        StarterActivity starter = this.starter;
        Objects.requireNonNull(starter);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + starter.getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.startActivity(intent);
    }

    public OpenSettingsListener(StarterActivity starter) {
        this.starter = starter;
    }
}
