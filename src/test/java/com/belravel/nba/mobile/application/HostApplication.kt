package com.belravel.nba.mobile.application

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import org.robolectric.Robolectric

/**
 * The manifest's Application as Android starts it. Android creates the manifest's content providers before
 * Application.onCreate (the stories SDK sets itself up in its provider); Robolectric creates them only when a
 * resolver first asks for one, so this host does that step first. Named in robolectric.properties; it stands in the
 * app's package, as the app finds its IntegrationInitializer by its Application's package.
 * Each test is a new process to Robolectric, but AndroidX startup and ProcessLifecycleOwner keep static state
 * that it doesn't reset: both start again as in a fresh process, else the process lifecycle stays on an earlier
 * test's Application and this one never reaches STARTED.
 */
class HostApplication : MagicApplication() {
    override fun onCreate() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
