/*
 * Opens the per-row popup menu when a row's info button is tapped. It anchors the menu to that
 * holder's info button, inflates the shared menu, and hands the row's item and bind-time position
 * to a FileMenuListener, which handles the chosen entry.
 */
package app.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.R;

import java.util.Objects;

public final class FileMenuClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;
    public final FileItem item;
    public final int position;

    public final void onClick(View view) {
        FileListAdapter adapter = this.adapter;
        FileListAdapter.FileViewHolder holder = this.holder;
        FileItem fileItem = this.item;
        int position = this.position;
        // The adapter supplies the popup's context, so a null adapter stops here instead.
        Objects.requireNonNull(adapter);
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.infoButton);
        popupMenu.inflate(R.menu.menu_main);
        popupMenu.setOnMenuItemClickListener(new FileMenuListener(adapter, fileItem, position));
        popupMenu.show();
    }

    public FileMenuClickListener(FileListAdapter adapter, FileListAdapter.FileViewHolder holder, FileItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
}
