/*
 * Scans external storage in the background for files ending in .xls or .xlsx, turns each into a
 * FileItem row, and shows them in a one-column RecyclerView that the search box filters as text
 * changes. onCreate loads the banner, binds the views and starts LoadFilesTask. Its worker step
 * fills the shared foundFiles through collectSpreadsheets, converts it into fileItems and empties
 * it again, and onPostExecute then builds the adapter on the main thread. Until that adapter
 * exists, typing in the search box only shows a toast. Back presses open a confirmation dialog
 * instead of leaving at once.
 */
package com.brivoza.filereader.xlxsviewer.xlsxfileopener;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.DocumentActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.ui.BannerActivity;
import app.ui.BannerLoadListener;
import app.ui.DismissListener;
import app.ui.FileItem;
import app.ui.FileListAdapter;
import app.ui.FileListAdapter.FileListCallback;
import app.ui.FileListAdapter.FileNameFilter;
import app.ui.FinishAppListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists spreadsheets found on external storage; finishing the interstitial that a row's tap showed
 * opens documentUri in DocumentActivity.
 */
public class MainActivity extends BannerActivity implements FileListCallback {
    public static final int DEFAULT_VALUE = 0;
    public ArrayList<File> foundFiles;
    public List<FileItem> fileItems;
    public FileListAdapter adapter;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public EditText searchBox;
    public Uri documentUri;
    public ProgressBar progressBar;
    public RelativeLayout bannerLayout;

    // Recursively collects .xls/.xlsx files below the given directory.
    public ArrayList<File> collectSpreadsheets(File target) {
        // listFiles returns null for a directory it cannot read, so that branch is skipped
        // silently.
        File[] fileList = target.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // The return value is ignored because each recursive call appends to the same
                    // foundFiles field, so matches from the whole tree pile up in one list.
                    collectSpreadsheets(fileList[i]);
                } else {
                    // Both checks are needed because ".xlsx" does not end with ".xls". Matching is
                    // case-sensitive, so "Report.XLSX" is left out.
                    if (fileList[i].getName().endsWith(".xls") || fileList[i].getName().endsWith(".xlsx")) {
                        foundFiles.add(fileList[i]);
                    }
                }
            }
        }
        // Returns the shared field itself, not a new list, so callers see later changes and the
        // clear done by LoadFilesTask.
        return foundFiles;
    }

    @Override
    public void onBackPressed() {
        Context context = this;
        int layoutId = R.layout.exit;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // Back or an outside touch cannot close the dialog, so only the yes or no button ends it.
        dialog.setCancelable(false);
        Button yes = dialog.findViewById(R.id.yesButton);
        Button no = dialog.findViewById(R.id.noButton);
        yes.setOnClickListener(new FinishAppListener(this, dialog));
        no.setOnClickListener(new DismissListener(dialog));
        dialog.show();
        Window window = dialog.getWindow();
        // The window is taken after show() and sized to its content; requireNonNull throws if the
        // dialog has no window.
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bannerLayout = findViewById(R.id.banner);
        UnityBannerSize bannerSize = new UnityBannerSize(340, 50);
        // banner is an inherited field; its listener reports load results to this activity.
        banner = new BannerView(this, "Banner_Android", bannerSize);
        banner.setListener(new BannerLoadListener(this));
        bannerLayout.addView(banner);
        banner.load();

        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.noFound);
        searchBox = findViewById(R.id.editText);
        recyclerView = findViewById(R.id.recyclerView);
        // Both lists must exist before the task starts, because doInBackground clears and fills
        // them.
        foundFiles = new ArrayList<>();
        fileItems = new ArrayList<>();
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // adapter stays null until onPostExecute, so filtering before the scan
                    // finishes throws here, and that, like any error from the filter, ends in the
                    // "not found" toast.
                    new FileNameFilter(Objects.requireNonNull(adapter)).filter(s);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // execute is called on the main thread; doInBackground then runs on a worker thread and
        // onPostExecute back on the main thread.
        new LoadFilesTask().execute();


    }

    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void[] params) {
            fileItems.clear();


            // The whole storage tree is walked before any row is shown, so the progress bar covers
            // the full scan.
            collectSpreadsheets(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
            List<FileItem> scannedItems = new ArrayList<>();
            for (int i = 0; i < foundFiles.size(); i++) {
                // The split happens at the last dot: "q1.budget.xlsx" gives "q1.budget" and
                // ".xlsx". Every collected name ends in .xls or .xlsx, so a dot is always found.
                String baseName = foundFiles.get(i).getName().substring(0, foundFiles.get(i).getName().lastIndexOf("."));
                String suffix = foundFiles.get(i).getName().substring(foundFiles.get(i).getName().lastIndexOf("."));
                // Integer division truncates: 1500 bytes gives 1 KB, and any file under 1024 bytes
                // gives 0.
                int sizeInKb = Integer.parseInt(String.valueOf(foundFiles.get(i).length() / 1024));
                String filePath = foundFiles.get(i).getPath();
                scannedItems.add(new FileItem(baseName, suffix, R.drawable.xlsx, foundFiles.get(i), sizeInKb, filePath));
            }


            fileItems.clear();
            fileItems.addAll(scannedItems);
            // Emptying foundFiles means a later scan starts from nothing instead of adding to old
            // results.
            foundFiles.clear();
            return null;
        }


        @Override
        public void onCancelled() {
            super.onCancelled();

        }

        @Override
        public void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void unused) {
            // The adapter wraps the same fileItems list that the worker just filled.
            adapter = new FileListAdapter(getApplicationContext(), fileItems);
            progressBar.setVisibility(View.GONE);

            // With no matches, the noFound view takes the list's place.
            if (fileItems.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // A span count of 1 lays the grid out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Adapter callbacks go to this activity as its FileListCallback.
            adapter.callback = MainActivity.this;
            recyclerView.setAdapter(adapter);


            super.onPostExecute(unused);
        }
    }

    /**
     * Only the finish callback acts; the other three are left empty.
     */
    public class UnityAdsFinishListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String adUnit, UnityAds.FinishState finishState) {
            // Runs for every finish state, skipped included, of the ad that a row's tap showed.
            UnityAds.removeListener(this);
            DocumentActivity.P(MainActivity.this, documentUri);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }


}
