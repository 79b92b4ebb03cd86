/*
 * Shows a searchable list of FileItem rows in a RecyclerView. files is the full list and
 * filteredFiles the one shown; both start as the same list, and FileNameFilter replaces
 * filteredFiles with the matches for a query. Each bind fills the row's name, size and icon and
 * attaches a new OpenFileListener and FileMenuClickListener that carry the item and its position
 * for the open, share and delete actions. Those listeners cast callback to MainActivity, so it
 * must be set to that activity before a row is tapped.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> implements Filterable {

    public Context context;

    public List<FileItem> files;

    public List<FileItem> filteredFiles;

    /**
     * Written by each new view holder, so it refers to the open layout of the most recently
     * created row.
     */
    public ConstraintLayout openLayout;

    public FileListCallback callback;

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_ppt, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        // position indexes filteredFiles, so while a filter is active it is a position in the
        // filtered list, not in files.
        FileItem file = this.filteredFiles.get(position);
        holder.nameView.setSelected(true);
        holder.nameView.setText(file.name);



        // Integer division rounds down: 3000 KB shows as "2 MB", while exactly 1024 KB stays "1024
        // KB".
        if(file.sizeKb>1024){
            holder.sizeView.setText((file.sizeKb/1024)+" MB");
        }else {
            holder.sizeView.setText(file.sizeKb + " KB");
        }

        Glide.with(this.context).load(file.iconRes).into(holder.thumbnail);

        // Position and item are captured here and go stale if the list changes before the next
        // bind. The row's own view takes the click, so a recycled row opens its own file.
        holder.itemView.setOnClickListener(new OpenFileListener(this, file, position));

        // The holder is passed too, so the popup menu is anchored to this row's info button.
        holder.infoButton.setOnClickListener(new FileMenuClickListener(this, holder, file, position));

    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so rows hidden by a filter are not counted.
        return this.filteredFiles.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call; it keeps no state beyond the adapter reference.
        return new FileNameFilter(this);
    }
    public interface FileListCallback {}

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ImageView infoButton;
        public ImageView thumbnail;


        public FileViewHolder(View item) {
            super(item);

            nameView = item.findViewById(R.id.nameOFppt);
            sizeView = item.findViewById(R.id.size);
            infoButton = item.findViewById(R.id.info);
            // Stores into the adapter's field rather than the holder, overwriting the previous
            // row's layout.
            openLayout = item.findViewById(R.id.openid);
            thumbnail = item.findViewById(R.id.thumbnail);
        }
    }

    public static class FileNameFilter extends Filter {

        private final FileListAdapter adapter;

        public FileNameFilter(FileListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString();
            // Builds the result apart; only publishResults, on the main thread, sets filteredFiles.
            List<FileItem> filtered;
            // An empty query reuses files itself, so filteredFiles and files become the same list
            // object again.
            if (query.isEmpty()) {
                filtered = this.adapter.files;
            } else {
                ArrayList<FileItem> matches = new ArrayList<>();
                for (FileItem item : this.adapter.files) {
                    // The name test is case-insensitive, but the extension test uses the raw
                    // constraint: query "XL" misses a file named "budget" with extension "xlsx",
                    // while query "xl" matches it through the extension.
                    if (!item.name.toLowerCase().contains(query.toLowerCase()) && !item.extension.contains(constraint)) {
                        continue;
                    }
                    matches.add(item);
                }
                filtered = matches;
            }

            FilterResults results = new FilterResults();
            results.values = filtered;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            this.adapter.filteredFiles = (ArrayList<FileItem>) results.values;
            // A full refresh, because the new list may differ from the old one at any position.
            this.adapter.notifyDataSetChanged();
        }
    }

    public FileListAdapter(Context context, List<FileItem> files) {
        this.context = context;
        this.files = files;
        // Both fields point at the same list until the first non-empty filter.
        this.filteredFiles = files;
    }
}
