/*
 * Acts as the gate before MainActivity. startClick checks the read and write external storage
 * permissions and asks for them under request code 12 if needed. Once every permission is granted,
 * it shows the interstitial when the placement is ready, or opens MainActivity directly.
 * StarterAdsListener opens MainActivity when the ad finishes. A denial ends in a dialog that
 * offers the settings screen. permissionCallback is set in startClick and read in
 * onRequestPermissionsResult, so a result only leads somewhere after startClick has run.
 */
package com.brivoza.filereader.xlxsviewer.xlsxfileopener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.ui.DismissOnlyListener;
import app.ui.Marker;
import app.ui.OpenSettingsListener;

import java.util.Objects;

public class StarterActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout starterLayout;
    /**
     * Null until startClick runs; while it is null, a permission result causes no action.
     */
    public Marker permissionCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        starterLayout = findViewById(R.id.starterLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 12 matches the code passed to askPermission. An empty grantResults array, as from an
        // interrupted request, is ignored.
        if (requestCode == 12 && grantResults.length > 0) {
            boolean allGranted = true;
            int[] results = grantResults;
            int count = grantResults.length;

            // The loop runs to the end without breaking; one result that is not granted is enough
            // to clear allGranted.
            for (int index = DEFAULT_VALUE; index < count; ++index) {
                int result = results[index];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (allGranted) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsGranted();
                }
            } else {
                if (permissionCallback != null) {
                    // Write is checked first, then read, so the dialog appears at most once. If
                    // both are granted by now, nothing happens and the callback is not called.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        StarterActivity.this.onPermissionsDenied();
                    } else {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            StarterActivity.this.onPermissionsDenied();
                        }
                    }
                }
            }
        }

    }

    private void onPermissionsDenied() {
        StarterActivity activity = this;
        Objects.requireNonNull(activity);
        // The positive button goes through OpenSettingsListener; the negative one uses the shared
        // DismissOnlyListener instance.
        new AlertDialog.Builder(activity).setMessage(R.string.permission_denied).setPositiveButton(R.string._setting, new OpenSettingsListener(activity)).setNegativeButton(R.string.goback, DismissOnlyListener.INSTANCE).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Handler is posted on every resume and never cancelled, so the layout is shown 1000
        // ms after each resume.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                starterLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    public void startClick(View view) {
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Marker callback = new Marker() {
            public void onPermissionsGranted() {
                if (UnityAds.isReady(getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    // Listens only to this ad; the listener removes itself when it finishes.
                    UnityAds.addListener(new StarterAdsListener());
                    UnityAds.show(StarterActivity.this, getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    Intent intent = new Intent(StarterActivity.this, MainActivity.class);
                    StarterActivity.this.startActivity(intent);
                }

            }
        };
        // The callback is stored before the check so that the asynchronous permission result can
        // reach it later.
        this.permissionCallback = callback;
        // If the permissions are already held, the callback runs at once and no system prompt
        // appears.
        if (arePermissionGranted(permission)) {
            permissionCallback.onPermissionsGranted();
        } else {
            askPermission(permission, 12);
        }

    }

    private void askPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * &= evaluates every permission without stopping early; an empty list returns true.
     */
    private boolean arePermissionGranted(String... permissions) {
        boolean isGranted = true;
        String[] requested = permissions;
        int count = permissions.length;

        for (int index = DEFAULT_VALUE; index < count; ++index) {
            String permission = requested[index];
            isGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }

        return isGranted;
    }

    /**
     * Any finish state, skipped included, opens MainActivity. The listener removes itself first so
     * that later ads do not start MainActivity again.
     */
    public class StarterAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String adUnit, UnityAds.FinishState finishState) {
            UnityAds.removeListener(this);
            Intent intent = new Intent(StarterActivity.this, MainActivity.class);
            StarterActivity.this.startActivity(intent);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
}
