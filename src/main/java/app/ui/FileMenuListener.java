/*
 * Handles the row popup's entries: share sends the file through a chooser, location shows its path
 * in a long toast, and delete asks for confirmation in an alert dialog. Share and delete cast the
 * adapter's callback to MainActivity, so it must be that activity. The bind-time row position is
 * passed on to DeleteFileListener, which uses it when updating the list after deleting.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.R;

import java.io.File;
import java.util.Objects;

import app.pdf.viewer.utils.ViewerUtils;

public final class FileMenuListener implements PopupMenu.OnMenuItemClickListener {
  public final FileListAdapter adapter;
  public final FileItem item;
  public final int position;

  public final boolean onMenuItemClick(MenuItem item) {
    FileListAdapter adapter = this.adapter;
    FileItem fileItem = this.item;
    int position = this.position;
    Objects.requireNonNull(adapter);
    boolean handled = true;
    int id = item.getItemId();
    if (id != R.id.delete) {
        if (id != R.id.location) {
            if (id != R.id.share) {
                // Any other menu id returns false, so the menu treats the click as not handled.
                handled = false;
            } else {
                MainActivity activity = (MainActivity) adapter.callback;
                String authority = activity.getResources().getString(R.string.file_provider_authority);
                File file = fileItem.file;
                // The authority must match a FileProvider declared by the app and the file must
                // lie under a path it shares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, authority, file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The MIME type follows the file's extension.
                shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ViewerUtils.getExtension(file.getName())));
                // The content URI is sent rather than a file path, so the receiving app reads the
                // file through the provider.
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent chooser = Intent.createChooser(shareIntent, "Share File Using");
                activity.startActivity(chooser);
            }
        } else {
            // String.valueOf turns a null path into the text "null" instead of throwing.
            Toast
                .makeText(adapter.context, String.valueOf(fileItem.path),
                    Toast.LENGTH_LONG).show();
        }
    } else {
        MainActivity activity = (MainActivity) adapter.callback;
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete!");
        String message = "Are you sure to delete " + fileItem.name + fileItem.extension + " ?";
        builder.setMessage(message);
        // The file is deleted only from the Yes button; No just closes the dialog.
        builder.setPositiveButton("Yes", new DeleteFileListener(activity, fileItem, position));
        builder.setNegativeButton("No", new NoOpDismissListener(activity));
        builder.show();
    }

    return handled;
  }

  public FileMenuListener(FileListAdapter adapter, FileItem item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }
}
