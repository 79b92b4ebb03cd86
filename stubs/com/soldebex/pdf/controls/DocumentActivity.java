// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.pdf.listeners.ViewerHostFragment;

/**
 * Stand-in for the viewer SDK's document activity: P starts it with a document's uri, and it
 * hosts a ViewerHostFragment for that uri.
 */
public class DocumentActivity extends AppCompatActivity {

    public static void P(Context context, Uri uri) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ViewerHostFragment.newInstance(getIntent().getData()))
                    .commitNow();
        }
    }
}
