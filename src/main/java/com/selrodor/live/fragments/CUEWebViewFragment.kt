/*
 * Shows a web page inside the app, with a toolbar title, using the URL and title stored in the
 * fragment's arguments by newInstance. onViewCreated sets the title, turns on JavaScript, DOM
 * storage and wide-viewport layout, and then loads the URL. Default clients are attached, which
 * keeps link navigation inside the view.
 */
package com.selrodor.live.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.selrodor.live.R

class CUEWebViewFragment : CUEDataFragment() {

    override fun prepareActionBar(actionbar: ActionBar) {
        super.prepareActionBar(actionbar)

        // Uses the dark menu icon for the home button.
        actionbar.setHomeAsUpIndicator(R.drawable.cue_menu_dark)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cue_fragment_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.cue_toolbar_title).text = titleText

        with(view.findViewById<WebView>(R.id.cue_webview)) {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true

            // A plain WebViewClient keeps links loading in this WebView instead of handing them to
            // another app.
            webViewClient = WebViewClient()
            // Lets the page use browser features such as JavaScript dialogs and progress updates.
            webChromeClient = WebChromeClient()

            loadUrl(pageUrl)
        }
    }

    override fun onBackPressedPopToLightShow() = false

    val titleText
        get() = arguments?.getString(ARG_TITLE)
    val pageUrl
        get() = arguments?.getString(ARG_URL) ?: throw IllegalStateException("URL is not set")

    companion object {
        const val ARG_URL = "arg:url"
        const val ARG_TITLE = "arg:title"

        @JvmStatic
        fun newInstance(url: String, title: String) = CUEWebViewFragment().apply {
            arguments = Bundle(2).apply {
                putString(ARG_URL, url)
                putString(ARG_TITLE, title)
            }
        }
    }
}
