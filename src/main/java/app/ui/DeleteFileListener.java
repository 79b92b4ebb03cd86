package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.MainActivity;

import java.util.Objects;

/**
 * Positive button of the delete dialog: deletes the file, then removes its row only when it was
 * deleted and while the captured position is still in range.
 */
public final class DeleteFileListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;
  public final FileItem item;
  public final int position;


  public final void onClick(DialogInterface dialog, int which) {
      Objects.requireNonNull(activity);

      try {
        // A file that stays keeps its row, and the user is told. The position was captured when
        // the row was bound, so it is checked against the current list size.
        if (!item.file.delete()) {
          Toast.makeText(activity, "Could not delete " + item.name + item.extension, Toast.LENGTH_SHORT).show();
        } else if (position < activity.fileItems.size()) {
          activity.fileItems.remove(item);
          activity.adapter.filteredFiles.remove(item);
          activity.adapter.notifyItemRangeRemoved(position, 1);
          activity.adapter.notifyDataSetChanged();
          // The empty view replaces the list once the last file is gone.
          if (activity.fileItems.size() == 0) {
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
          } else {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
          }
        }
        // Skipped if anything above throws.
        dialog.dismiss();

      } catch (Exception e) {
        e.printStackTrace();
      }

  }

  public DeleteFileListener(MainActivity activity, FileItem item, int position) {
    this.activity = activity;
    this.item = item;
    this.position = position;
  }
}
