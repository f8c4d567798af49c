package com.belravel.nba.mobile.home.recycler.inlinevideoplayer;

import android.content.Context;
import android.widget.MediaController;

/** The app's video controls (play/pause, seek bar), which a video view moves under itself. */
public class YCMediaController extends MediaController {
    public YCMediaController(Context context) {
        super(context);
    }
}
