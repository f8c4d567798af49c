package com.belravel.common.android.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/** The framework's fragment: a main-thread handler for the fragment's timed work (e.g. refreshes). */
public class YinzSupportFragment extends Fragment {
    protected Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
