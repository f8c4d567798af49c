package com.torsano

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Looper
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.UserActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer
import java.util.concurrent.TimeUnit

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

/** Runs the main looper, as the device's would, while the SDK's background work goes on, until done (15 s at most). */
internal fun idleUntil(millis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/**
 * The user picks the app com.chat in the share chooser: the chooser reports it through the SDK's share-result
 * receiver (Android 15's createChooser puts the sender under this key). Gives the share's success report among the
 * [reported] activities.
 */
internal fun pickChatApp(chooser: Intent, reported: List<UserActivity>): UserActivity {
    val picked = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.chat", "com.chat.Send"))
    chooser.getParcelableExtra<IntentSender>("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")!!
        .sendIntent(RuntimeEnvironment.getApplication(), 0, picked, null, null)
    idleUntil { reported.any { it.type == UserActivity.EventType.SHARE_SUCCESS } }
    return reported.single { it.type == UserActivity.EventType.SHARE_SUCCESS }
}

/** The test's stories API stand-in: the SDK is pointed at it from the test's start, and it closes when the test ends. */
class ServedApi(private val server: StorytellerApiServer) : ExternalResource() {
    override fun before() { System.setProperty(API_URL_PROPERTY, server.baseUrl()) }
    override fun after() { System.clearProperty(API_URL_PROPERTY); server.close() }
}
