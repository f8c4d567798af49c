/*
 * Reads a title and a URL from the intent extras, shows the title on the activity and its title
 * bar, and loads the URL in a WebView that fills the screen.
 */
package com.belravel.nba.mobile.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** Shows the web page of the "YinzMenuActivity url param" extra under its title. */
public class WebActivity extends YinzMenuActivity {
    public static final String EXTRA_URL = "YinzMenuActivity url param";
    public static final String EXTRA_TITLE = "YinzMenuActivity title param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the activity first so that getTitle in the next line returns it.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        titlebar.setTitle(getTitle());
        // Created in code with default WebView settings, so page scripts stay disabled.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
