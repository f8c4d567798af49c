package com.torsano

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts the SDK as Android does, which Robolectric leaves out: the manifest's StorytellerContentProvider is
 * created, and its onCreate builds the component graph that GlobalComponentAccess returns.
 */
@Suppress("UNCHECKED_CAST")
internal fun startStorytellerSdk(): SdkComponent {
    val app = RuntimeEnvironment.getApplication()
    val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        .single { it.name.endsWith(".StorytellerContentProvider") }
    Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
    return GlobalComponentAccess.getGlobalComponent() as SdkComponent
}
