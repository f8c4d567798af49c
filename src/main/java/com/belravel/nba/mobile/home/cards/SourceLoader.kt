package com.belravel.nba.mobile.home.cards

import android.content.Context
import com.belravel.common.android.application.BaseApplication
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobile.waivers.model.waivers.WaiverUserResponse
import com.belravel.nba.mobile.waivers.network.WaiversRequestUtil
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobileapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches card sources. Loyalty sources come from the loyalty program (the loyalty backend), waiver sources from the
 * waivers backend at their path; any other source's path is a URL or a path on the app's content host (R.string.config_base_url;
 * the system property yinz.config.base.url, when set, replaces it). Ads, saved items, messages and notification
 * tags have no store in this app: those sources stay empty.
 */
class SourceLoader(private val converter: DataConverter) {

    suspend fun fetchDataFromNetwork(path: String, contentType: Card.ContentType, context: Context): List<Any> = when (contentType) {
        Card.ContentType.Loyalty, Card.ContentType.LoyaltyAchievementDetail, Card.ContentType.LoyaltyActivity ->
            (LoyaltyRequestUtil.getLoyaltyProgram() as? LoyaltyHubProgram)?.let { converter.convert(it, contentType) } ?: emptyList()
        Card.ContentType.Waivers ->
            (WaiversRequestUtil.getWaiversData(path) as? WaiverUserResponse)?.let { converter.convert(it) } ?: emptyList()
        else -> fetchDocument(path, context)?.let { converter.convert(it, contentType) } ?: emptyList()
    }

    suspend fun fetchDataFromNetwork(path: String, contentType: Card.ContentType): List<Any> =
        fetchDataFromNetwork(path, contentType, BaseApplication.getInstance())

    fun fetchInlineAdsData(path: String, limit: Int, context: Context): List<Any> = emptyList()
    fun fetchSavedEventItems(context: Context): List<Any> = emptyList()
    fun fetchSavedMediaItems(context: Context): List<Any> = emptyList()
    fun fetchMessages(context: Context): List<Any> = emptyList()
    fun fetchSavedPromotionOffers(context: Context): List<Any> = emptyList()
    fun fetchNotificationTags(): List<Any> = emptyList()

    companion object {
        private val client = OkHttpClient()

        fun urlFor(path: String, context: Context): String =
            if (path.startsWith("http")) path
            else System.getProperty("yinz.config.base.url", context.getString(R.string.config_base_url)) + path

        /** The feed document at the path, or null when it can't be had. */
        suspend fun fetchDocument(path: String, context: Context): Node? = withContext(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(urlFor(path, context)).build()).execute().use { response ->
                    if (response.isSuccessful) NodeFactory.nodeFromString(response.body!!.string())
                    else null.also { DLog.v("SourceLoader", "No feed at $path: HTTP ${response.code}") }
                }
            } catch (e: Exception) {
                DLog.e("SourceLoader", "Feed $path failed: $e")
                null
            }
        }
    }
}
