/*
 * Runs SDK setup when the app starts, through a ContentProvider. onCreate builds the SdkComponent
 * and stores it in ComponentHolder. It then stores the global-scope container made by the
 * analytics helper. The query, insert, update, delete and getType methods serve no data and return
 * only null or -1. onLowMemory logs the call and clears the image memory cache. Each service
 * getter looks up the global component on every read rather than caching the result.
 */
package com.torsano.device.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import coil.memory.MemoryCache
import com.torsano.Storyteller
import com.torsano.ads.EmptySearchScope
import com.torsano.di2.ComponentHolder
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.ScopeModule
import com.torsano.di2.SdkComponent
import com.torsano.logging.AndroidLogger
import com.torsano.logging.LoggerUtils
import com.torsano.preferences.PreferenceService

/**
 *  Provider to manage the Storyteller Android SDK.
 *
 * Purpose:
 * - To auto-initialize the Storyteller SDK.
 * - To bring memory cache management (onLowMemory) under StorytellerSDK.
 */
internal class StorytellerContentProvider : ContentProvider() {
    /**
     * The getter casts the provider's value to coil's MemoryCache, which onLowMemory relies on to
     * clear it.
     */
    private val memoryCache: MemoryCache
        get() {
            return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).imageMemoryProvider.get() as MemoryCache
        }

    private val prefsService: PreferenceService
        get() {
            return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).themeHolderProvider.get() as PreferenceService
        }

    private val loggingService: AndroidLogger
        get() {
            return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getLoggingService()
        }

    /**
     * Returns -1 because the provider holds no rows; update returns the same value.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        // Setup cannot proceed without a context, so this throws IllegalArgumentException with the
        // given message.
        val context = requireNotNull(context) { "Context is needed to setup the SDK" }

        val appComponent = SdkComponent(ScopeModule(), context)
        //  Setup the AppLevel dependencies.
        ComponentHolder.appConfig = appComponent
        //  Now setup the global scope
        val component = (GlobalComponentAccess
            .getGlobalComponent() as SdkComponent)
            .getAnalyticsHelper()
            .containerOf(
                EmptySearchScope,
                Storyteller.globalScopeHandle,
            )
        // Keeping the container in ComponentHolder makes the global scope reachable once the
        // provider has been created.
        ComponentHolder.component = component
        // Returning true tells Android the provider loaded successfully.
        return true
    }

    override fun onLowMemory() {
        LoggerUtils.logMessageWithTag(
            loggingService,
            "onLowMemory called", "Storyteller", 0
        )
        // The image cache is cleared before the default onLowMemory handling runs.
        memoryCache.clear()
        super.onLowMemory()
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }
}
