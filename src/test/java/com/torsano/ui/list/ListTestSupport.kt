package com.torsano.ui.list

import android.app.Activity
import android.content.pm.ProviderInfo
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import com.torsano.Storyteller
import com.torsano.datasource.API_URL_PROPERTY
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import com.torsano.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.storyteller.StorytellerApiServer

/** What the list tests share: the SDK started on the API stand-in, and the screen read through its semantics. */
internal object ListTestSupport {
    fun story(id: String, title: String, category: String = "news", sortOrder: Int = 1) = StorytellerApiServer.Story(
        id, "ext-$id", listOf(category), listOf("p-$id"),
        """{"id":"$id","title":"$title","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":$sortOrder,"categories":[{"name":"$category"}],
           "pages":[{"id":"p-$id","type":"image","url":"https://img/$id","showSwipeUpUi":false,"skippable":true}]}"""
    )

    fun clip(id: String, title: String) =
        """{"id":"$id","playcardUrl":"https://img/$id.png","url":"https://video/$id.mp4","thumbnails":{"small":"s"},
           "description":"$title","shareCountDisplay":"0","shareCount":0,"links":{"android":"https://link/$id"},
           "categories":[],"duration":10,"clipCategories":[]}"""

    fun feed(vararg clips: String) = """{"feedTitle":"Highlights","clips":[${clips.joinToString(",")}]}"""

    /** Starts the SDK as the host app does (the manifest's providers, then initialize) and gives an activity. */
    fun start(server: StorytellerApiServer, user: String = "user-1"): FragmentActivity {
        System.setProperty(API_URL_PROPERTY, server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        StorytellerContentProvider().attachInfo(context, ProviderInfo())
        InitializationProvider().attachInfo(context, ProviderInfo())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var initError: Error? = null
        Storyteller.initialize("key-1", UserInput(user), onFailure = { initError = it })
        settle { Storyteller.isInitialized || initError != null }
        assertEquals(null, initError)
        assertTrue(Storyteller.isInitialized)
        return activity
    }

    /**
     * Runs the main looper while background work goes on; with an activity, its Compose content is also measured and
     * laid out each time, as a frame's draw would (Robolectric draws none, and a lazy list composes its items in
     * layout). Given a condition, it goes on until that holds.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle(activity: Activity? = null, until: () -> Boolean = { true }) = idleUntil {
        repeat(20) {
            activity?.let { composeRoots(it.window.decorView).forEach(ViewRootForTest::measureAndLayoutForTest) }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        until()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun nodes(activity: ComponentActivity) =
        composeRoots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    /** The texts the screen shows, in order. */
    fun texts(activity: ComponentActivity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The tappable tiles' descriptions (their own or their image's) ("Unread Story Game night", "Clip Magic dunk", ...), in order; placeholders aren't. */
    fun tiles(activity: ComponentActivity): List<String> = nodes(activity)
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in it.config }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }

    /** Taps the tile whose description ends with the title. */
    fun tap(activity: ComponentActivity, title: String) {
        nodes(activity).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()?.endsWith(title) == true
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity)
    }

    /** A delegate that writes down what it hears. */
    class Events : StorytellerListViewDelegate {
        val heard = mutableListOf<String>()
        override fun onDataLoadStarted() { heard += "started" }
        override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
            heard += "complete $success $dataCount" + (error?.let { " error" } ?: "")
        }
        override fun onPlayerDismissed() { heard += "dismissed" }
    }
}
