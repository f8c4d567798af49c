/*
 * Drives the story player end to end under Robolectric. A local StorytellerApiServer serves the
 * stories, the SDK is initialized before each test, and each test opens the player through one of
 * Storyteller's open calls, then acts on it with taps, holds, clicks or compose semantics actions.
 * openPlayer follows the host's intents to the player, builds it and waits for a shown story and
 * page. shown, shownIds and indicator read the player's state from its resumed fragments.
 * RecordingDelegate and the server's received requests confirm the reported events. stop closes
 * every built screen and waits for the SDK's background scope to empty, so no work runs on into
 * the next test.
 */
package com.torsano.pager

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import android.os.Looper
import com.torsano.ServedApi
import com.torsano.Storyteller
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.idleUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerActivityTablet
import com.torsano.ui.pager.pages.ImagePageFragment
import com.torsano.ui.pager.pages.VideoPageFragment
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.player.PlayerController2
import com.torsano.ui.pager.progress.StoryProgressBar
import com.torsano.R
import android.widget.TextView
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.list.StorytellerDelegate
import java.io.File
import java.util.Base64
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StoryPlayerTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /** A page image the SDK's image loader reads from a file. */
    private val image = File.createTempFile("page", ".png").apply { deleteOnExit(); writeBytes(Base64.getDecoder().decode(PNG)) }

    /**
     * Builds a story of image pages, each titled Page id, with the given duration and a 5h
     * timestamp. day is written as one digit after a 0, so only 1 to 9 give a valid date. The
     * tests expect s1, with day 2, to come before s2, which has the default 1, in the news
     * category. url lets a test point one page at the server instead of the temp image.
     */
    private fun story(id: String, vararg pageIds: String, day: Int = 1, category: String = "news", duration: Int = 0, url: (String) -> String = { "${image.toURI()}" }) = StorytellerApiServer.Story(
        id, "ext-$id", listOf(category), pageIds.toList(),
        """{"id":"$id","title":"Story $id","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-0${day}T00:00:00Z",
           "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"$category"}],
           "pages":[${pageIds.joinToString(",") { """{"id":"$it","type":"image","url":"${url(it)}","duration":$duration,"timestamp":"5h","title":"Page $it","showSwipeUpUi":false,"skippable":true}""" }}]}"""
    )

    @Before
    fun start() {
        // s1 has two pages, so taps can move within it. s2 has one page, so next from s1's last
        // page in a category lands on s2.
        server.addStory(story("s1", "p1", "p2", day = 2))
        server.addStory(story("s2", "p3"))
        // Attaches the SDK's content provider to the application before initialize.
        StorytellerContentProvider().apply { attachInfo(RuntimeEnvironment.getApplication(), null) }
        var error: Error? = null
        Robolectric.buildActivity(Activity::class.java).setup() // an app's screen starts the process, as the SDK's initialization waits for it
        Storyteller.initialize("key-1", onFailure = { error = it })
        // Initialization is asynchronous; the wait ends on success or failure, and the assert
        // fails setup on a failure.
        idleUntil { Storyteller.isInitialized || error != null }
        assertNull(error)
    }

    /** The screens a test builds; they close after it, so that none plays on into the next test. */
    private val started = mutableListOf<ActivityController<out Activity>>()

    @After
    fun stop() {
        // runCatching keeps teardown going when a screen that a test already stopped or destroyed
        // cannot run these steps again.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        // Idles the main looper so that the callbacks posted by the closing screens run now.
        shadowOf(Looper.getMainLooper()).idle()
        // A closed player's work (storing the read pages) ends here, not in the next test.
        val io = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).mapperProvider.get() as CoroutineScope
        // The wait ends once the job of the CoroutineScope bound to mapperProvider has no child
        // jobs left.
        idleUntil { io.coroutineContext.job.children.none() }
    }

    /** Opens the player as the host's call starts it and returns the built activity. */
    private fun openPlayer(type: Class<out StoryPagerActivity> = StoryPagerActivity::class.java, open: (Activity) -> Unit): StoryPagerActivity {
        // type lets the tablet test wait for StoryPagerActivityTablet. The host is a plain
        // activity built only to receive the open call.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(host)
        // Started activities are recorded app-wide: the player's own (onboarding) come first.
        var intent: Intent? = null
        idleUntil {
            // Pops queued intents, keeping the first one for type and dropping the others it
            // passes. If none matches yet, idleUntil runs the looper and tries again.
            while (intent == null && shadowOf(host).peekNextStartedActivity() != null) {
                intent = shadowOf(host).nextStartedActivity.takeIf { it.component?.className == type.name }
            }
            intent != null
        }
        // The controller is added to started, so stop closes this screen after the test.
        val player = Robolectric.buildActivity(type, intent).also { started += it }.setup().get()
        // The player counts as open only once a story fragment and its page fragment are both
        // resumed.
        idleUntil { shown(player) != null }
        return player
    }

    /** The story and page the player shows: its resumed story fragment and that one's resumed page fragment. */
    private fun shown(player: StoryPagerActivity): Pair<StoryFragment, Fragment>? {
        // singleOrNull gives null when no story fragment, or more than one, is resumed, so callers
        // keep waiting instead of reading the wrong one.
        val story = player.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().singleOrNull { it.isResumed } ?: return null
        // The page is the story's single resumed child fragment.
        val page = story.childFragmentManager.fragments.singleOrNull { it.isResumed } ?: return null
        return story to page
    }

    /**
     * Gives the story id and the page id, read from the page's ARG_PAGE_ID argument; null until a
     * page is shown.
     */
    private fun shownIds(player: StoryPagerActivity) =
        shown(player)?.let { (story, page) -> story.storyId to page.requireArguments().getString("ARG_PAGE_ID") }

    /**
     * The shown story's progress bar. Its pageCount, section and progress are checked against the
     * story's pages, and the call throws when nothing is shown.
     */
    private fun indicator(player: StoryPagerActivity) =
        shown(player)!!.first.requireView().findViewById<StoryProgressBar>(R.id.storyteller_storyFragment_indicator)

    /** A tap on the shown story, on its right side (next) or near its left edge (back). */
    private fun tap(player: StoryPagerActivity, right: Boolean) {
        val root = shown(player)!!.first.requireView()
        // In the header, away from its buttons and from a quiz's or poll's answers.
        val x = root.width * if (right) 0.5f else 0.1f
        val y = root.height * 0.08f
        val now = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point make one short tap, not a hold.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        Thread.sleep(150) // taps closer than 100 ms count once
    }

    /**
     * Records every user activity the SDK reports. getAd answers each request with onError, and
     * the remaining callbacks do nothing.
     */
    private class RecordingDelegate : StorytellerDelegate {
        val activities = mutableListOf<UserActivity>()
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) = onError()
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) { activities += data }
        override fun userNavigatedToApp(url: String) {}
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) {}
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) {}
        /**
         * Matches on both type and page id; for example, OPENED_STORY is checked with the page it
         * opened on.
         */
        fun has(type: UserActivity.EventType, pageId: String) = activities.any { it.type == type && it.pageId == pageId }
    }

    @Test
    fun thePlayerShowsTheFirstPageOfTheStory() {
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        val (story, page) = shown(player)!!
        assertEquals("s1" to "p1", shownIds(player))
        assertTrue(page is ImagePageFragment)
        val imageView = page.requireView().findViewById<View>(R.id.storyteller_imagePage_imageView)
        // Waits for the image view to become visible once the page image loads.
        idleUntil { imageView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, imageView.visibility)
        // s1 has two pages, so the bar has two sections, and the first, index 0, is current.
        assertEquals(2, indicator(player).pageCount)
        assertEquals(0, indicator(player).section)
        assertEquals("Story s1", story.requireView().findViewById<TextView>(R.id.storyteller_storyFragment_header_title).text.toString())
        val timestamp = story.requireView().findViewById<TextView>(R.id.storyteller_storyFragment_header_timestamp)
        // The page's 5h timestamp is shown as written, with 5 hours ago as its content
        // description.
        assertEquals("5h" to "5 hours ago", timestamp.text.toString() to timestamp.contentDescription)
        assertEquals("Page p1", story.requireView().findViewById<TextView>(R.id.storyteller_storyFragment_header_subTitle).text.toString())
        assertTrue(Storyteller.isPlayerVisible)
        // The play card and its spinner lie under the pager, which shows the page over them.
        val root = player.binding.root
        assertTrue(root.indexOfChild(player.binding.pagerContainer) > maxOf(root.indexOfChild(player.binding.playCard), root.indexOfChild(player.binding.progressBar)))
    }

    @Test
    fun tapsMoveBetweenPagesAndStories() {
        // Opening the news category gives the player both stories, s1 then s2, so taps can cross
        // from one story to the next.
        val player = openPlayer { Storyteller.openCategory(it, "news") }
        tap(player, right = true)
        idleUntil { shownIds(player) == "s1" to "p2" }
        assertEquals("s1" to "p2", shownIds(player))
        assertEquals(1, indicator(player).section)
        tap(player, right = true)
        idleUntil { shownIds(player) == "s2" to "p3" }
        assertEquals("s2" to "p3", shownIds(player))
        // Back from s2's only page returns to s1 on its last page, p2, not its first.
        tap(player, right = false)
        idleUntil { shownIds(player) == "s1" to "p2" }
        assertEquals("s1" to "p2", shownIds(player))
        tap(player, right = false)
        idleUntil { shownIds(player) == "s1" to "p1" }
        assertEquals("s1" to "p1", shownIds(player))
    }

    @Test
    fun atTheStoriesEdgesBackOnTheFirstPageAndNextAfterTheLastPageClose() {
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        // Back on the first page of s1 closes the player. s2 has a single page, so next there
        // closes the player too.
        tap(player, right = false)
        idleUntil { player.isFinishing }
        assertTrue(player.isFinishing)
        val last = openPlayer { Storyteller.openStory(it, "s2") }
        tap(last, right = true)
        idleUntil { last.isFinishing }
        assertTrue(last.isFinishing)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletStoriesOpenInTheTabletPlayerAndTapsStillMoveBetweenPages() {
        // The sw600dp qualifier makes the SDK start StoryPagerActivityTablet, so openPlayer is
        // told to wait for that class.
        val player = openPlayer(StoryPagerActivityTablet::class.java) { Storyteller.openStory(it, "s1") }
        tap(player, right = true)
        idleUntil { shownIds(player) == "s1" to "p2" }
        tap(player, right = false)
        idleUntil { shownIds(player) == "s1" to "p1" }
        assertEquals("s1" to "p1", shownIds(player))
    }

    @Test
    fun holdingAPagePausesItsProgressAndReleaseResumesIt() {
        // h1's pages last 3 seconds, so the bar moves while the test watches it.
        server.addStory(story("h1", "ph1", "ph2", duration = 3))
        val player = openPlayer { Storyteller.openStory(it, "h1") }
        val looper = shadowOf(Looper.getMainLooper())
        // Waits until progress passes a tenth, so the hold starts on a running page.
        idleUntil { indicator(player).progress > 0.1f }
        val root = shown(player)!!.first.requireView()
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.width * 0.5f, root.height * 0.5f, 0))
        looper.idleFor(1, java.util.concurrent.TimeUnit.SECONDS) // a long press holds the page
        // Progress read once the hold has begun must stay the same through another second of
        // looper time.
        val held = indicator(player).progress
        looper.idleFor(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(held, indicator(player).progress)
        // The up event keeps the down event's time, as within one gesture, and carries the current
        // time as its event time.
        root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, root.width * 0.5f, root.height * 0.5f, 0))
        idleUntil { indicator(player).progress > held }
        assertTrue(indicator(player).progress > held)
    }

    @Test
    fun openedStoriesAndPagesAreRecordedAsUserActivity() {
        val delegate = RecordingDelegate()
        // The delegate is set before the player opens, so the opening events reach it.
        Storyteller.storytellerDelegate = delegate
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        tap(player, right = true)
        idleUntil { delegate.has(UserActivity.EventType.OPENED_PAGE, "p2") }
        // OPENED_STORY carries the page the story opened on, p1.
        assertTrue(delegate.has(UserActivity.EventType.OPENED_STORY, "p1"))
        assertTrue(delegate.has(UserActivity.EventType.OPENED_PAGE, "p2"))
        // The same activity is also posted to the server's bulk path; a body containing p2 shows
        // the page open was uploaded.
        idleUntil { server.received().any { it.path.endsWith("/recordActivity/bulk") && it.body.contains("p2") } }
        assertTrue(server.received().any { it.path.endsWith("/recordActivity/bulk") && it.body.contains("p2") })
    }

    @Test
    fun aTapFromAStorysLastPageIntoTheNextStoryRecordsTheLeftPageAsSkipped() {
        val delegate = RecordingDelegate()
        Storyteller.storytellerDelegate = delegate
        // The category open lets a next tap from s1's last page move into s2 instead of closing
        // the player.
        val player = openPlayer { Storyteller.openCategory(it, "news") }
        tap(player, right = true)
        idleUntil { shownIds(player) == "s1" to "p2" }
        tap(player, right = true)
        // Waits on either type, so a PREVIOUS_PAGE record ends the wait and the asserts below
        // report it.
        idleUntil { delegate.has(UserActivity.EventType.SKIPPED_PAGE, "p2") || delegate.has(UserActivity.EventType.PREVIOUS_PAGE, "p2") }
        assertTrue(delegate.has(UserActivity.EventType.SKIPPED_PAGE, "p2"))
        assertFalse(delegate.has(UserActivity.EventType.PREVIOUS_PAGE, "p2"))
    }

    /** The story's share button among its player actions (a composable), found through their semantics; null when none shows. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun shareButton(story: StoryFragment): SemanticsNode? {
        // The actions container's first child is the compose host. measureAndLayoutForTest lays it
        // out so that its semantics tree can be read.
        val root = story.requireView().findViewById<ViewGroup>(R.id.storyteller_storyFragment_player_actions).getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        // Walks the tree depth first, each node before its children, and takes the first node
        // whose first content description is Share.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.rootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Share" }
    }

    @Test
    fun theShareButtonSharesTheShownPage() {
        val delegate = RecordingDelegate()
        Storyteller.storytellerDelegate = delegate
        // Invokes the button's semantic click action directly, then waits for the share report for
        // page p1.
        shareButton(shown(openPlayer { Storyteller.openStory(it, "s1") })!!.first)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { delegate.has(UserActivity.EventType.SHARE_BUTTON_TAPPED, "p1") }
    }

    @Test
    fun aThemeWithoutTheShareButtonHidesIt() {
        // The player takes the app's theme when it first opens.
        Storyteller.theme = UiThemeBuilder().apply { light { player.showShareButton = false } }.build(ThemeType.LIGHT_ONLY)
        // finally clears the theme so later tests open the player without it.
        try {
            assertNull(shareButton(shown(openPlayer { Storyteller.openStory(it, "s1") })!!.first))
        } finally {
            Storyteller.theme = null
        }
    }

    @Test
    fun theCloseButtonAndDismissPlayerCloseThePlayer() {
        val delegate = RecordingDelegate()
        Storyteller.storytellerDelegate = delegate
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        // The close button finishes the player and reports DISMISSED_STORY with the shown page,
        // p1.
        shown(player)!!.first.requireView().findViewById<View>(R.id.storyteller_storyFragment_closeBtn).performClick()
        idleUntil { player.isFinishing }
        assertTrue(player.isFinishing)
        idleUntil { delegate.has(UserActivity.EventType.DISMISSED_STORY, "p1") }
        assertTrue(delegate.has(UserActivity.EventType.DISMISSED_STORY, "p1"))
        started.last().pause().stop() // as Android stops a finished screen
        // Once the finished screen has stopped, the player no longer counts as visible.
        assertFalse(Storyteller.isPlayerVisible)

        val again = openPlayer { Storyteller.openStory(it, "s2") }
        assertTrue(Storyteller.isPlayerVisible)
        // Closes the open player from the host's side, with no tap on the player.
        Storyteller.dismissPlayer(true, "host")
        idleUntil { again.isFinishing }
        assertTrue(again.isFinishing)
    }

    @Test
    fun pageCategoryExternalIdAndDeepLinkOpenOnTheirStoryAndPage() {
        // A sport story with UUID ids lets the deep link carry its story and page ids in its path.
        server.addStory(story(UUID_STORY, UUID_PAGE_1, UUID_PAGE_2, category = "sport"))
        // openPage finds s1 through its page p2 and shows that page.
        assertEquals("s1" to "p2", shownIds(openPlayer { Storyteller.openPage(it, "p2") }))
        assertEquals("s2" to "p3", shownIds(openPlayer { Storyteller.openStoryByExternalId(it, "ext-s2") }))
        assertEquals(UUID_STORY to UUID_PAGE_1, shownIds(openPlayer { Storyteller.openCategory(it, "sport") }))
        // The deep link's path ends in the story id, then the page id, and the player shows that
        // page rather than the story's first.
        assertEquals(UUID_STORY to UUID_PAGE_2,
            shownIds(openPlayer { Storyteller.openDeepLink(it, "https://stories.example/go/$UUID_STORY/$UUID_PAGE_2") }))
    }

    @Test
    fun aStoryOpensOnItsFirstUnreadPage() {
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        // Closing after p1 was shown marks p1 read, so reopening s1 starts on p2.
        shown(player)!!.first.requireView().findViewById<View>(R.id.storyteller_storyFragment_closeBtn).performClick()
        idleUntil { player.isFinishing }
        assertEquals("s1" to "p2", shownIds(openPlayer { Storyteller.openStory(it, "s1") }))
    }

    @Test
    fun theGestureOnboardingShowsBeforeTheFirstStoryOnly() {
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        // The onboarding intent is queued by the player; Robolectric does not start activities
        // from intents, so the test builds onboarding itself.
        val intent = shadowOf(player).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).also { started += it }.setup().get()
        // The start button finishes onboarding.
        onboarding.findViewById<View>(R.id.storyteller_onboarding_startBtn).performClick()
        idleUntil { onboarding.isFinishing }
        assertTrue(onboarding.isFinishing)
        openPlayer { Storyteller.openStory(it, "s2") }
        // No further intent after the second open shows that onboarding came only before the first
        // story.
        assertNull(shadowOf(player).peekNextStartedActivity())
    }

    @Test
    fun aVideoPagePlaysItsVideo() {
        server.addStory(StorytellerApiServer.Story("v1", "ext-v1", listOf("news"), listOf("pv"),
            """{"id":"v1","title":"Video","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[{"id":"pv","type":"video","url":"$VIDEO","playcardUrl":"${image.toURI()}","duration":5,"showSwipeUpUi":false,"skippable":true}]}"""))
        // v1's only page is a video, so the shown page fragment is a VideoPageFragment.
        val page = shown(openPlayer { Storyteller.openStory(it, "v1") })!!.second as VideoPageFragment
        // The page's video goes to the SDK's ExoPlayer (relocated to com.torsano.exoplayer2).
        val exoPlayer = { (page.storytellerPlayer as PlayerController2).player }
        // The controller's player and its media item appear only after the page starts, so the
        // test waits for both.
        idleUntil { exoPlayer()?.currentMediaItem != null }
        // The media item's URI equals the page's url, unchanged.
        assertEquals(VIDEO, exoPlayer()!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /**
     * Collects the text of every TextView in the tree, depth first; other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The clickable view that holds the text. */
    private fun clickableWith(view: View, text: String): View? = when {
        // Returns the outermost view, taken first in depth-first order, that has a click listener
        // and holds the text anywhere below it, such as an answer row rather than its label.
        view.hasOnClickListeners() && text in texts(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickableWith(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aPollTakesAVoteAndShowsThePercentages() {
        // Poll results served for poll-1: Yes with 3 votes, No with 1.
        server.putEngagementUnit("poll-1", """{"id":"poll-1","pollId":"poll-1","answers":[
            {"answerId":"a1","title":"Yes","voteCount":3},{"answerId":"a2","title":"No","voteCount":1}]}""")
        server.addStory(StorytellerApiServer.Story("q1", "ext-q1", listOf("news"), listOf("pp"),
            """{"id":"q1","title":"Poll","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[{"id":"pp","type":"poll","url":"${image.toURI()}","showSwipeUpUi":false,"skippable":true,
                 "engagementUnit":{"unitType":"poll","id":"poll-1","title":"Which?"}}]}"""))
        val page = shown(openPlayer { Storyteller.openStory(it, "q1") })!!.second
        idleUntil { "Yes" in texts(page.requireView()) }
        // The delegate is set only after the page shows, so the activities it records start from
        // the vote.
        val delegate = RecordingDelegate()
        Storyteller.storytellerDelegate = delegate
        clickableWith(page.requireView(), "Yes")!!.performClick()
        idleUntil { "80%" in texts(page.requireView()) }
        // The vote counts with the others: 3 + 1 of 5 and 1 of 5.
        assertTrue(texts(page.requireView()).containsAll(listOf("80%", "20%", "5 votes")))
        idleUntil { delegate.has(UserActivity.EventType.VOTED_POLL, "pp") } // the report reaches the delegate after the view
        assertTrue(delegate.has(UserActivity.EventType.VOTED_POLL, "pp"))
    }

    @Test
    fun aQuizTakesAnswersAndShowsTheScore() {
        // A quiz with two questions, each with one correct answer, in sortOrder 0 and 1.
        server.putEngagementUnit("quiz-1", """{"id":"quiz-1","title":"Trivia","questions":[
            {"id":"qq1","duration":10,"question":"Two and two?","sortOrder":0,"answers":[{"id":"x1","isCorrect":true,"text":"Four"},{"id":"x2","text":"Five"}]},
            {"id":"qq2","duration":10,"question":"The sky?","sortOrder":1,"answers":[{"id":"y1","isCorrect":true,"text":"Blue"},{"id":"y2","text":"Green"}]}]}""")
        // Builds a quiz page's JSON. A null question leaves out questionId, and the test expects
        // that page, qz3, to show the score.
        fun quizPage(id: String, question: String?) = """{"id":"$id","type":"quiz","url":"","showSwipeUpUi":false,"skippable":true,
            "engagementUnit":{"unitType":"triviaQuiz","id":"quiz-1","title":"Trivia"}${question?.let { ",\"questionId\":\"$it\"" } ?: ""}}"""
        server.addStory(StorytellerApiServer.Story("t1", "ext-t1", listOf("news"), listOf("qz1", "qz2", "qz3"),
            """{"id":"t1","title":"Quiz","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[${quizPage("qz1", "qq1")},${quizPage("qz2", "qq2")},${quizPage("qz3", null)}]}"""))
        val delegate = RecordingDelegate()
        Storyteller.storytellerDelegate = delegate
        val player = openPlayer { Storyteller.openStory(it, "t1") }
        // Waits for the answer's text, clicks it, taps next, then waits until the page with id
        // next is shown.
        fun answer(text: String, next: String) {
            idleUntil { text in texts(shown(player)!!.second.requireView()) }
            clickableWith(shown(player)!!.second.requireView(), text)!!.performClick()
            tap(player, right = true) // an answered question lets the story go on
            idleUntil { shownIds(player)?.second == next }
        }
        // True once the delegate holds a QUIZ_QUESTION_ANSWER report with the given answer id.
        val answered = { id: String -> delegate.activities.any { it.type == UserActivity.EventType.QUIZ_QUESTION_ANSWER && it.triviaQuizAnswerId == id } }
        answer("Four", "qz2")
        idleUntil { answered("x1") } // the reports reach the delegate after the views
        assertTrue(answered("x1"))
        // As on a device, the pager builds the summary page beside the last question before it is answered.
        idleUntil { shown(player)!!.first.childFragmentManager.fragments.any { it.view != null && it.arguments?.getString("ARG_PAGE_ID") == "qz3" } }
        answer("Blue", "qz3")
        // Both correct answers, x1 and y1, give a score of 2 out of 2.
        idleUntil { "You scored 2 out of 2" in texts(shown(player)!!.second.requireView()) && answered("y1") }
        assertTrue("You scored 2 out of 2" in texts(shown(player)!!.second.requireView()))
        assertTrue(answered("y1"))
    }

    private companion object {
        /**
         * Ids in UUID form, used where the deep link carries them in its path.
         */
        const val UUID_STORY = "0a0b0c0d-0000-0000-0000-000000000001"
        const val UUID_PAGE_1 = "0a0b0c0d-0000-0000-0000-000000000011"
        const val UUID_PAGE_2 = "0a0b0c0d-0000-0000-0000-000000000012"
        /**
         * The file URI given to video pages; tests compare it with the player's media item.
         */
        const val VIDEO = "file:///stories/pv.mp4"
        /** A 1x1 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    }

    @Test
    fun openStoryStartsThePlayerOnThatStoryAndAnUnknownIdCallsOnError() {
        // Only the started intent is checked here; the player is not built.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: Error? = null
        Storyteller.openStory(host, "s1") { error = it }
        idleUntil { shadowOf(host).peekNextStartedActivity() != null || error != null }
        assertNull(error)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(StoryPagerActivity::class.java.name, intent.component!!.className)

        // An id the server does not have is reported through the error callback.
        Storyteller.openStory(host, "missing") { error = it }
        idleUntil { error != null }
        assertNotNull(error)
    }

    @Test
    fun holdingAVideoPagePausesItsVideoAndReleaseResumesIt() {
        server.addStory(StorytellerApiServer.Story("v2", "ext-v2", listOf("news"), listOf("pw"),
            """{"id":"v2","title":"Video","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[{"id":"pw","type":"video","url":"$VIDEO","playcardUrl":"${image.toURI()}","duration":5,"showSwipeUpUi":false,"skippable":true}]}"""))
        val player = openPlayer { Storyteller.openStory(it, "v2") }
        val page = shown(player)!!.second as VideoPageFragment
        val controller = page.storytellerPlayer as PlayerController2
        idleUntil { controller.player?.currentMediaItem != null }
        controller.playerListener.onRenderedFirstFrame() // the device shows the first frame
        // Waits until, after the first frame, the player is set to play.
        idleUntil { controller.player!!.playWhenReady }
        assertTrue(controller.player!!.playWhenReady)
        // The video's file is missing: its load error shows the refresh button, in the middle of the page.
        val refresh = page.requireView().findViewById<View>(R.id.storyteller_storyFragment_refreshBtn)
        idleUntil { refresh.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, refresh.visibility)
        val root = shown(player)!!.first.requireView()
        val now = SystemClock.uptimeMillis()
        // Pressing at three quarters of the height keeps the touch off the refresh button in the
        // middle.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.width * 0.5f, root.height * 0.75f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS) // a long press holds the page
        // The hold sets playWhenReady to false; the release below sets it back to true.
        idleUntil { !controller.player!!.playWhenReady }
        assertFalse(controller.player!!.playWhenReady)
        root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, root.width * 0.5f, root.height * 0.75f, 0))
        idleUntil { controller.player!!.playWhenReady }
        assertTrue(controller.player!!.playWhenReady)
    }

    @Test
    fun aPlayingVideoPageHandsItsPlayerToTheDelegate() {
        val slow = java.net.ServerSocket(0) // the video's host takes the request and never answers
        server.addStory(StorytellerApiServer.Story("v3", "ext-v3", listOf("news"), listOf("px"),
            """{"id":"v3","title":"Video","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[{"id":"px","type":"video","url":"http://127.0.0.1:${slow.localPort}/px.mp4","playcardUrl":"${image.toURI()}","duration":5,"showSwipeUpUi":false,"skippable":true}]}"""))
        val delegate = RecordingDelegate()
        Storyteller.storytellerDelegate = delegate
        // The page's PlayerController2 is taken straight from the shown video page.
        val controller = (shown(openPlayer { Storyteller.openStory(it, "v3") })!!.second as VideoPageFragment).storytellerPlayer as PlayerController2
        idleUntil { controller.player?.currentMediaItem != null }
        controller.playerListener.onRenderedFirstFrame()
        idleUntil { delegate.has(UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED, "px") }
        // Compares identity: the delegate must get the very player object that the page's
        // controller holds.
        assertTrue(delegate.activities.any { it.type == UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED && it.player === controller.player })
        // Closing the socket frees its port once the check is done.
        slow.close()
    }

    @Test
    fun openingAStoryLoadsItsPageImageIntoThePlayCard() {
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        idleUntil { player.binding.playCard.drawable != null }
        // A width of 1 shows that the play card's bitmap came from the page's PNG.
        assertEquals(1, (player.binding.playCard.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
    }

    @Test
    fun closingThePlayerStoresTheReadPages() {
        val player = openPlayer { Storyteller.openStory(it, "s1") }
        shown(player)!!.first.requireView().findViewById<View>(R.id.storyteller_storyFragment_closeBtn).performClick()
        idleUntil { player.isFinishing }
        started.last().pause().stop().destroy() // as Android ends a finished screen
        // The read pages are stored as a string under this key in StorytellerUserPref; the check
        // looks for p1 in quotes.
        val stored = { RuntimeEnvironment.getApplication().getSharedPreferences("StorytellerUserPref", 0).getString("StorytellerUserPref.PREFS_STATUS_STORE", null) }
        idleUntil { stored()?.contains("\"p1\"") == true }
        assertTrue(stored()!!.contains("\"p1\""))
    }

    @Test
    fun openingAStoryPreloadsTheImagesOfItsLaterPages() {
        // Only q3's image URL points at the server, so a request for it shows the image was
        // preloaded.
        server.addStory(story("q", "q1", "q2", "q3", url = { if (it == "q3") "${server.baseUrl()}q3.png" else "${image.toURI()}" }))
        openPlayer { Storyteller.openStory(it, "q") } // shows q1; its pager holds q2 beside it, not q3
        idleUntil { server.received().any { it.path.endsWith("q3.png") } }
        assertTrue(server.received().any { it.path.endsWith("q3.png") })
    }
}
