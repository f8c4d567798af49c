package com.belravel.common.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The framework's base activity: paints the status bar in the team colour the app sets at start. */
public class YinzActivity extends AppCompatActivity {
    public static int STATUS_BAR_COLOR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (STATUS_BAR_COLOR != 0) {
            getWindow().setStatusBarColor(STATUS_BAR_COLOR);
        }
    }
}
