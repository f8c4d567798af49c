package com.belravel.nba.mobile.application

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.belravel.common.android.util.RxBus
import com.google.firebase.FirebaseApp
import com.torsano.Storyteller
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The manifest's Application as Android starts it. Android creates the manifest's content providers before
 * Application.onCreate (the stories SDK sets itself up in its provider); Robolectric creates them only when a
 * resolver first asks for one, so this host does that step first. Named in robolectric.properties; it stands in the
 * app's package, as the app finds its IntegrationInitializer by its Application's package.
 * Each test is a new process to Robolectric, but AndroidX startup and ProcessLifecycleOwner keep static state
 * that it doesn't reset: both start again as in a fresh process, else the process lifecycle stays on an earlier
 * test's Application and this one never reaches STARTED. So does the app's event bus, else every earlier test's
 * Application and singletons (LoyaltyManager, WaiversManager) still answer this test's events. Compose's UI
 * dispatcher is static as well: a run it had scheduled on the main looper, which Robolectric empties between tests,
 * is scheduled again, else nothing composed on it runs again. The stories SDK's initialized flag starts false again,
 * else a test's wait for its own initialization ends at once and the SDK opens stories before its settings load, and
 * it has no delegate, else an earlier test's delegate hears this test's events. Firebase keeps its apps in a static
 * map: the manifest's FirebaseInitProvider starts the default app again, on this Application. Android's runtime sets a
 * default uncaught-exception handler before the app starts, to which Crashlytics hands a crash on (the JVM has none,
 * and Crashlytics then ends the process): this one reports it as the JVM does. Robolectric hands a bound service a
 * null binder, which Firebase's sessions SDK can't use: its service counts as unbindable, as when a bind fails.
 */
open class HostApplication : MagicApplication() {
    override fun onCreate() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        RxBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.set(RxBus.getInstance(), SerializedSubject(PublishSubject.create<Any>()))
        (RxBus::class.java.getDeclaredField("NAMED").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Storyteller::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        Storyteller.storytellerDelegate = null
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.set(ui, false)
        }
        ui.dispatch(EmptyCoroutineContext) {}
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
