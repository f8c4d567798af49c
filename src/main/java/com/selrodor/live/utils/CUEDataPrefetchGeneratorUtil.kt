/*
 * Builds the set of asset URLs to prefetch from CUEData. The top-level URLs are taken whenever
 * they are not null and not blank. Then each light show, selfie cam and trivia game in the
 * services adds the URLs that CUECacheUtils returns for it. When CUEUtils.isLiveApp holds for the
 * stored API key, only items matching a demo trigger are included; the trigger list is a string
 * resource plus the data's optional per-service trigger. All results go into one HashSet, so
 * repeated URLs collapse.
 */
package com.selrodor.live.utils

import android.content.Context
import android.content.res.Resources
import com.selrodor.live.R
import com.selrodor.live.extension.isNotNullAndBlank
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUEServices
import com.selrodor.live.model.lightshow.LightShow
import com.selrodor.live.model.selfiecam.SelfieCam
import com.selrodor.live.model.trivia.TriviaGame
import com.selrodor.live.repository.CUEStore
import com.selrodor.live.utils.cue.CUECacheUtils
import com.selrodor.live.utils.cue.CUEUtils

object CUEDataPrefetchGeneratorUtil {
    /**
     * Collects the URLs of all assets that should be prefetched
     */
    operator fun invoke(cueData: CUEData, context: Context): Set<String> {
        // The invoke operator lets callers write CUEDataPrefetchGeneratorUtil(data, context); it
        // only delegates.
        return getPrefetchResourceUrls(cueData, context)
    }

    private fun getPrefetchResourceUrls(
        data: CUEData,
        context: Context
    ): Set<String> {
        // Read once per call and passed down, so every service loop applies the same filtering
        // rule.
        val isLiveApp = CUEUtils.isLiveApp(CUEStore.getApiKey())
        // A set rather than a list, so an asset shared by several items is returned once.
        val urlsList = HashSet<String>()
        processGenericFieldsUrls(data, urlsList)
        // Null services yields only the top-level URLs.
        data.services?.let { processServicesUrls(it, context, isLiveApp, data, urlsList) }
        return urlsList
    }

    private fun processGenericFieldsUrls(data: CUEData, urlsList: MutableSet<String>) {
        isNotNullAndBlank(data.clientImageUrl) { url -> urlsList.add(url) }
        isNotNullAndBlank(data.demoTriggerLightShowUrl) { url -> urlsList.add(url) }
        isNotNullAndBlank(data.demoTriggerSelfieCamUrl) { url -> urlsList.add(url) }
        isNotNullAndBlank(data.demoTriggerTriviaUrl) { url -> urlsList.add(url) }
        isNotNullAndBlank(data.demoTrackUrl) { url -> urlsList.add(url) }
    }

    private fun processServicesUrls(
        services: CUEServices,
        context: Context,
        isLiveApp: Boolean,
        data: CUEData,
        urlsList: MutableSet<String>
    ) {
        // Each absent service list is skipped; the three lists are processed independently into
        // the same set.
        services.lightShows?.let { processLightShowsUrls(it, context, isLiveApp, data, urlsList) }
        services.selfieCams?.let { processSelfieCamsUrls(it, context, isLiveApp, data, urlsList) }
        services.triviaGames?.let { processTriviaUrls(it, context, isLiveApp, data, urlsList) }
    }

    private fun processLightShowsUrls(
        lightShows: List<LightShow>,
        context: Context,
        isLiveApp: Boolean,
        data: CUEData,
        urlsList: MutableSet<String>
    ) {
        val demoTriggers = getDemoTriggers(
            context.resources,
            data.demoTriggerLightShow,
            R.string.cue_demo_ls_trigger_03
        )
        // Outside the live app every show is prefetched; in the live app only shows for which
        // hasTrigger matches demoTriggers are prefetched.
        lightShows.forEach { lightShow ->
            if (!isLiveApp || CUEUtils.hasTrigger(lightShow, demoTriggers)) {
                urlsList.addAll(CUECacheUtils.prefetchLS(context, lightShow))
            }
        }
    }

    private fun processSelfieCamsUrls(
        selfieCams: List<SelfieCam>,
        context: Context,
        isLiveApp: Boolean,
        data: CUEData,
        urlsList: MutableSet<String>
    ) {
        val demoTriggers = getDemoTriggers(
            context.resources,
            data.demoTriggerSelfieCam,
            R.string.cue_demo_sc_trigger_03
        )
        selfieCams.forEach { selfieCam ->
            if (!isLiveApp || CUEUtils.hasTrigger(selfieCam, demoTriggers)) {
                urlsList.addAll(CUECacheUtils.prefetchSelfieCam(context, selfieCam))
            }
        }
    }

    private fun processTriviaUrls(
        triviaGames: List<TriviaGame>,
        context: Context,
        isLiveApp: Boolean,
        data: CUEData,
        urlsList: MutableSet<String>
    ) {
        val demoTriggers = getDemoTriggers(
            context.resources,
            data.demoTriggerTrivia,
            R.string.cue_demo_trivia_trigger_03
        )
        triviaGames.forEach { triviaGame ->
            if (!isLiveApp || CUEUtils.hasTrigger(triviaGame, demoTriggers)) {
                urlsList.addAll(CUECacheUtils.prefetchTrivia(context, triviaGame))
            }
        }
    }

    /**
     * The resource string always comes first, and the data's trigger is appended only when
     * non-null, so the list holds one or two entries, e.g. [resource] or [resource, demoTrigger].
     */
    private fun getDemoTriggers(
        resources: Resources,
        demoTrigger: String?,
        demoTriggerId: Int,
    ): List<String> {
        val demoTriggers = mutableListOf(resources.getString(demoTriggerId))
        demoTrigger?.let { demoTriggers.add(it) }
        return demoTriggers
    }
}
