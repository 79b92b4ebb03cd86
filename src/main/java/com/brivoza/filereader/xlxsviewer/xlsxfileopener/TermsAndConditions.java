package com.brivoza.filereader.xlxsviewer.xlsxfileopener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.GetStartedListener;

public class TermsAndConditions extends AppCompatActivity {
    public CardView acceptButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // A missing key defaults to "true". Only the stored value "runn" skips straight to
        // StarterActivity, and this screen, which has no layout then, finishes.
        String termsAndConditions = sharedPreferences.getString("first_time", "true");
        if (termsAndConditions.equals("runn")) {
            Intent intent = new Intent(this, StarterActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Otherwise the terms screen is shown, and accepting is handled by GetStartedListener.
            setContentView(R.layout.activity_terms_and_conditions);
            acceptButton = findViewById(R.id.accept);
            acceptButton.setOnClickListener(new GetStartedListener(this));
        }
    }
}
