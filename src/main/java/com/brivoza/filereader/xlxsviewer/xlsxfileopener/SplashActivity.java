package com.brivoza.filereader.xlxsviewer.xlsxfileopener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.TermsRedirectRunnable;
import app.ui.TermsRedirectRunnableCopy;

public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // onResume runs right after onCreate and replaces this runnable with its own.
        handler.postDelayed(new TermsRedirectRunnable(this), 3000);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted again on every resume, in place of a redirect still pending, so only one fires.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new TermsRedirectRunnableCopy(this), 3000);
    }
}
