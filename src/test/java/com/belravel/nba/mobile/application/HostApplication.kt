package com.belravel.nba.mobile.application

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The manifest's Application as Android starts it. Android creates the manifest's content providers before
 * Application.onCreate (the stories SDK sets itself up in its provider); Robolectric creates them only when a
 * resolver first asks for one, so this host does that step first. Named in robolectric.properties; it stands in the
 * app's package, as the app finds its IntegrationInitializer by its Application's package.
 */
class HostApplication : MagicApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
