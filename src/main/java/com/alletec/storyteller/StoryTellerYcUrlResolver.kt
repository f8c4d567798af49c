package com.alletec.storyteller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belravel.common.android.util.AbstractYcUrlResolver
import com.belravel.common.android.util.YCUrl
import com.belravel.common.android.util.DLog
import com.torsano.Storyteller

/**
 * The app's stories links (yc://feature/STORYTELLER): sets the stories SDK up with the app's key when registered,
 * then opens what a link names through the SDK, which starts its own screens: `url` a stories deep link, `storyId`,
 * `pageId`, `externalId` a story, `category` a category, `collectionId` (with `clipId`, `category`) the clips player,
 * `search=true` search. The docked player is released first.
 */
class StoryTellerYcUrlResolver(activity: Activity, private val beforeOpen: (Context) -> Unit) : AbstractYcUrlResolver() {

    init {
        Storyteller.initialize(
            apiKey = activity.getString(R.string.yc_storyTeller_api_key),
            onFailure = { DLog.e(TAG, "Stories SDK not initialized: $it") }
        )
    }

    override fun resolve(ycUrl: YCUrl, context: Context): Intent? {
        parseYCUrl(ycUrl)
        val activity = context as? Activity ?: return null
        val onError: (com.torsano.domain.entities.Error) -> Unit = { DLog.e(TAG, "Can't open $ycUrl: $it") }
        fun param(name: String): String? = ycUrl.getQueryParameterIgnoreCase(name)?.takeIf { it.isNotBlank() }
        beforeOpen(context)
        val collectionId = param("collectionId")
        val category = param("category")
        when {
            param("url") != null -> Storyteller.openDeepLink(activity, param("url")!!, onError)
            collectionId != null -> Storyteller.openCollection(activity, collectionId, category, param("clipId"), onError = onError)
            category != null -> Storyteller.openCategory(activity, category, param("storyId"), onError)
            param("pageId") != null -> Storyteller.openPage(activity, param("pageId"), onError)
            param("externalId") != null -> Storyteller.openStoryByExternalId(activity, param("externalId"), onError)
            param("search").toBoolean() -> Storyteller.openSearch(activity)
            else -> Storyteller.openStory(activity, param("storyId"), onError)
        }
        // The SDK starts its own screen.
        return null
    }

    override fun getFeatures(): Array<String> = arrayOf(FEATURE)

    companion object {
        const val FEATURE = "STORYTELLER"
        private const val TAG = "StoryTellerYcUrlResolver"
    }
}
