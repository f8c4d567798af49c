package com.torsano

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts the SDK as Android does, which Robolectric leaves out: the manifest's providers are created (the process
 * lifecycle's, and StorytellerContentProvider, whose onCreate builds the component graph that GlobalComponentAccess
 * returns).
 */
@Suppress("UNCHECKED_CAST")
internal fun startStorytellerSdk(): SdkComponent {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        .filter { it.name.endsWith(".StorytellerContentProvider") || it.name.endsWith(".InitializationProvider") }
        .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    return GlobalComponentAccess.getGlobalComponent() as SdkComponent
}
