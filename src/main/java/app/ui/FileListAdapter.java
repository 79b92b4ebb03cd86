package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

import d.c.a.i_2$a;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Shows filteredFiles; filtering replaces that list, while files keeps the full list.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> implements Filterable {

    public Context context;

    public List<FileItem> files;

    public List<FileItem> filteredFiles;

    public ConstraintLayout openLayout;

    public FileListCallback callback;

    /**
     * Every row inflates the same item layout.
     */
    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_ppt, parent, false);

        return new FileViewHolder(view);
    }

    /**
     * Listeners are set again on each bind, because holders are reused for other rows.
     */
    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        // Indexes the filtered list, the same one getItemCount counts.
        FileItem file = this.filteredFiles.get(position);
        holder.nameView.setSelected(true);
        holder.nameView.setText(file.name);



        // Integer division: 1536 KB shows as "1 MB", while exactly 1024 stays "1024 KB".
        if(file.sizeKb>1024){
            holder.sizeView.setText((file.sizeKb/1024)+" MB");
        }else {
            holder.sizeView.setText(file.sizeKb + " KB");
        }

        d.c.a.j requestManager = d.c.a.b_2.d(this.context);
        Integer iconRes = file.iconRes;
        Objects.requireNonNull(requestManager);
        d.c.a.i_2 requestBuilder = new d.c.a.i_2(requestManager.b_4, requestManager,
                Drawable.class, requestManager.c);
        d.c.a.i_2 loadBuilder = requestBuilder.v(iconRes);

        Context context = requestBuilder.B;
        int signatureFlags = d.c.a.s.a_2.d_4;
        ConcurrentMap<String, d.c.a.n.m> versionKeys = d.c.a.s.b_2.a;
        String packageName = context.getPackageName();
        d.c.a.n.m versionKey = d.c.a.s.b_2.a.get(packageName);
        // The key for each package is cached; on a miss it is built from versionCode, or from a
        // random UUID when the package info can't be read.
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
            }
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            d.c.a.s.d_2 newKey = new d.c.a.s.d_2(version);
            // putIfAbsent keeps a key another thread stored first, so all rows share one key.
            versionKey = d.c.a.s.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // The signature combines the app version key with the night-mode bits of the configuration
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        d.c.a.s.a_2 signature = new d.c.a.s.a_2(nightMode, versionKey);

        d.c.a.i_2 finalBuilder = loadBuilder.a((d.c.a.r.f_2) new d.c.a.r.f_2().k(signature));

        ImageView into = holder.thumbnail;
        Objects.requireNonNull(finalBuilder);
        d.c.a.t.j.a();
        Objects.requireNonNull(into, "Argument must not be null");

        // Options are chosen by the view's scale type
        d.c.a.r.a_2 options;
        // Otherwise the builder is used unchanged.
        if (!d.c.a.r.a_2.e(finalBuilder.b, 2048) && finalBuilder.o && into.getScaleType() != null) {
            switch (i_2$a.$SwitchMap$android$widget$ImageView$ScaleType[into.getScaleType().ordinal()]) {
                case 1:
                    options = finalBuilder.clone().f(d.c.a.n.w.c.l.c, new d.c.a.n.w.c.i_2());
                    break;
                case 2:
                    options = finalBuilder.clone().f(d.c.a.n.w.c.l.b, new d.c.a.n.w.c.j());
                    options.z = true;
                    break;
                case 3:
                case 4:
                case 5:
                    options = finalBuilder.clone().f(d.c.a.n.w.c.l.a, new d.c.a.n.w.c.q());
                    options.z = true;
                    break;
                case 6:
                    options = finalBuilder.clone().f(d.c.a.n.w.c.l.b, new d.c.a.n.w.c.j());
                    options.z = true;
                    break;
                default:
                    options = finalBuilder;
                    break;
            }
        } else {
            options = finalBuilder;
        }

        d.c.a.d_2 glideContext = finalBuilder.E;
        Class transcodeClass = finalBuilder.D;
        // Throws if this is null.
        Objects.requireNonNull(glideContext.c);

        d.c.a.r.j.e_2 target;
        // A Bitmap transcode gets one target type and any Drawable subtype the other; every other
        // class throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new d.c.a.r.j.b_2(into);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException(
                        "Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new d.c.a.r.j.d_2(into);
        }

        finalBuilder.u(target, null, options, d.c.a.t.e_2.a);

        // Position and item are captured here and go stale if the list changes before the next
        // bind.
        this.openLayout.setOnClickListener(new OpenFileListener(this, file, position));

        holder.infoButton.setOnClickListener(new FileMenuClickListener(this, holder, file, position));

    }


    /**
     * Counts the filtered list, not the full one.
     */
    @Override
    public int getItemCount() {
        return this.filteredFiles.size();
    }

    @Override
    public Filter getFilter() {
        return new FileNameFilter(this);
    }
    /**
     * Only ever cast to MainActivity by the open and menu listeners.
     */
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
            openLayout = item.findViewById(R.id.openid);
            thumbnail = item.findViewById(R.id.thumbnail);
        }
    }

    public class FileNameFilter extends Filter {

        private final FileListAdapter adapter;

        public FileNameFilter(FileListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Filter runs this off the main thread; the constraint must not be null.
         */
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString();
            // An empty query restores the full list itself, not a copy.
            if (query.isEmpty()) {
                this.adapter.filteredFiles = this.adapter.files;
            } else {
                ArrayList<FileItem> matches = new ArrayList<>();
                for (FileItem item : this.adapter.files) {
                    // Name matching ignores case, so "rep" matches "Report"; the extension is
                    // matched case-sensitively against the raw constraint.
                    if (!item.name.toLowerCase().contains(query.toLowerCase()) && !item.extension.contains(constraint)) {
                        continue;
                    }
                    matches.add(item);
                }
                this.adapter.filteredFiles = matches;
            }

            FilterResults results = new FilterResults();
            results.values = this.adapter.filteredFiles;
            return results;
        }

        /**
         * Runs on the main thread after performFiltering and notifies the adapter.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // After an empty query, values is files itself, so this cast needs files to be an
            // ArrayList.
            this.adapter.filteredFiles = (ArrayList<FileItem>) results.values;
            this.adapter.b_4.b();
        }
    }

    /**
     * filteredFiles starts as the same list object as files.
     */
    public FileListAdapter(Context context, List<FileItem> files) {
        this.context = context;
        this.files = files;
        this.filteredFiles = files;
    }
}
