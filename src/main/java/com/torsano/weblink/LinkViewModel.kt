/*
 * Holds the URL for a link screen and hands links to other apps through system intents.
 * Construction starts a coroutine on Dispatchers.Main that posts linkUrl to linkState. openLink
 * and shareText each build an intent and pass it to IntentLauncher.
 */
package com.torsano.weblink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torsano.share.IntentLauncher
import com.torsano.support.BaseViewModel
import com.torsano.support.LinkNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkViewModel(
    val linkUrl: String,
    private val webLinkManager: LinkNavigator
) : BaseViewModel() {

    val linkState = MutableLiveData<Any>()

    val shareState = MutableLiveData<Any>()

    init {
        // Setting LiveData.value directly must happen on the main thread, which is why the Main
        // dispatcher is used.
        viewModelScope.launch(Dispatchers.Main) { observeLinkState(this@LinkViewModel) }
    }

    fun openLink(url: String) {
        // ACTION_VIEW with CATEGORY_BROWSABLE matches only activities whose filters accept
        // browsable links, such as browsers.
        val intent = Intent().apply {
            data = Uri.parse(url)
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        IntentLauncher(webLinkManager.context, intent, null).launch()
    }

    companion object {

        /**
         * Posts the link, which LinkStateObserver loads into the WebView.
         */
        private fun observeLinkState(viewModel: LinkViewModel) {
            viewModel.linkState.value = viewModel.linkUrl
        }

        @JvmStatic
        fun shareText(context: Context, shareText: String?) {
            val intent = Intent().apply {
                // A null text is sent as an empty string, so receivers always get an EXTRA_TEXT
                // value.
                putExtra(Intent.EXTRA_TEXT, shareText ?: "")
                type = "text/plain"
                action = Intent.ACTION_SEND
            }
            IntentLauncher(context, intent, null).launch()
        }
    }
}
