/*
 * Robolectric tests that open a clip collection from a host activity and drive the shown clip
 * page's like, share and link buttons and its tap-to-pause. They check what the page shows, what
 * the delegate receives and which activity requests reach the test server. Before each test, start
 * loads settings, user-1's synced likes and a two-clip feed into the server. It then installs a
 * delegate that logs activities and app navigations into lists, and starts the host. open asks the
 * SDK for a clip, and shown builds the started pager activity from its intent and returns the
 * resumed page for that clip. actions, texts and tap read and click the page's Compose action row
 * through its semantics tree.
 */
package com.torsano.clips

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.activity.compose.setContent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsano.ServedApi
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.Storyteller.StorytellerClipCollectionConfiguration
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.idleUntil
import com.torsano.pager.ChoiceScreen
import com.torsano.pager.LikeToggleLambda
import com.torsano.pager.StoryPageFragment
import com.torsano.pickChatApp
import com.torsano.player.PlayerController2
import com.torsano.exoplayer2.Player
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.ui.compose.components.lists.row.StorytellerClipsRow
import com.torsano.ui.link.LinkActivity
import com.torsano.ui.list.ListTestSupport
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StorytellerClipsFragment
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

/** The clip player's action buttons (like, share) and the clip's link button, on the shown clip page. */
@RunWith(RobolectricTestRunner::class)
class ClipActionsTest {
    /**
     * Test API server wrapped by the served rule; tests load its responses and read back the
     * requests it got through received().
     */
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every UserActivity the delegate from start receives, in arrival order; tests filter it by
     * type and clip id.
     */
    private val activities = mutableListOf<UserActivity>()
    /**
     * URLs given to the delegate's userNavigatedToApp, checked by the in-app link test.
     */
    private val navigatedTo = mutableListOf<String>()

    private fun clip(id: String, likes: Int) =
        """{"id":"$id","externalId":"ext-$id","playcardUrl":"https://img/$id.png","url":"https://video/$id.mp4",
           "thumbnails":{"small":"s"},"description":"Clip $id","shareCountDisplay":"0","shareCount":0,
           "likeCount":$likes,"likeCountDisplay":"$likes","links":{"android":"https://link/$id"},"categories":["goals"],
           "primaryAction":{"type":"web","url":"https://web/$id","text":"Open","playStoreBundleId":null},
           "secondaryAction":{"type":"inApp","url":"app://tickets/$id","text":"Tickets","playStoreBundleId":null},
           "duration":10,"clipCategories":[]}"""

    /**
     * Set in start once the server holds its responses; every test opens the clip player from it.
     */
    private lateinit var host: FragmentActivity

    @Before
    fun start() {
        server.setSettings("""{"sharingInstructions":{"clips":{"default":"Watch [CLIPDESCRIPTION]: [LINK]"}}}""")
        // user-1's synced likes hold c2 only, so c2's page opens liked and c1's unliked.
        server.putUserActivity("user-1", """{"ReadPages":[],"PollAnswers":[],"Likes":["c2"],"ClipsViewed":[],"TriviaQuizAnswers":[]}""")
        // Feed col-1 holds c1 with 2 likes, then c2 with 0; both have 0 shares.
        server.putClipFeed("col-1", """{"feedTitle":"Highlights","clips":[${clip("c1", 2)},${clip("c2", 0)}]}""")
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            // Answers every ad request with onError.
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) = onError()
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) { activities += data }
            override fun userNavigatedToApp(url: String) { navigatedTo += url }
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        }
        // The host activity that openCollection is called from, started against the server.
        host = ListTestSupport.start(server)
    }

    /** Opens the collection on the clip as a host app does; gives the shown clip's page in the clip player. */
    private fun open(clipId: String): ChoiceScreen {
        // The error callback throws, so a failed open fails the test instead of leaving shown
        // waiting.
        Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = clipId)) { throw AssertionError("$it") }
        return shown(clipId)
    }

    /** The clip player the host started, and in it the page of the clip shown. */
    private fun shown(clipId: String): ChoiceScreen {
        // openCollection starts the clip player later, so wait until Robolectric has recorded the
        // start; nextStartedActivity below then takes that intent off the queue.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        // Robolectric records started activities without running them, so the pager activity is
        // built from the recorded intent and taken through its lifecycle by setup.
        val pager = Robolectric.buildActivity(ClipPagerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ListTestSupport.settle(pager)
        // The action buttons take a tap a second after the last one; the test's clock starts near zero, a device's doesn't.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The clips fragment is the pager activity's first fragment. Of its pages, the shown one
        // is the resumed page for clipId; single fails if none or more than one match.
        return (pager.supportFragmentManager.fragments.first() as StorytellerClipsFragment).clipPagerFragment!!
            .childFragmentManager.fragments.filterIsInstance<ChoiceScreen>().single { it.clipId == clipId && it.isResumed }
    }

    /** The semantics nodes of the page's action buttons, laid out as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun ChoiceScreen.actions(): List<SemanticsNode> {
        // The action row's first child is the Compose view, cast to ViewRootForTest to reach its
        // semantics owner.
        val root = requireView().findViewById<ViewGroup>(R.id.storyteller_clipFragment_player_actions).getChildAt(0) as ViewRootForTest
        // Measures and lays out the Compose content now, so the semantics tree holds the nodes a
        // drawn frame would.
        root.measureAndLayoutForTest()
        // Flattens the tree depth-first, each node before its children, so later lookups see nodes
        // in tree order.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Every Text value of every node, in tree order. With c1 open it reads the like count, then
     * the share count: ["2", "0"].
     */
    private fun ChoiceScreen.texts() = actions().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun ChoiceScreen.tap(description: String) {
        // Takes the first node whose first content description equals description and runs its
        // click action directly. This throws if no node matches or the node has no OnClick.
        actions().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == description }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the page's pending main-thread work, so the next read sees the tap's effect.
        ListTestSupport.settle(requireActivity())
    }

    @Test
    fun tappingLikeLikesTheClipCountsItAndRecordsTheLike() {
        val page = open("c1")
        // c1 opens unliked, with 2 likes and 0 shares.
        assertEquals(listOf("2", "0"), page.texts())
        page.tap("Like")
        assertTrue(page.clipDetailViewModel.isLiked.value)
        // The like count goes from 2 to 3; the share count stays 0.
        assertEquals(listOf("3", "0"), page.texts())
        // Activities reach the server in later bulk requests, so wait for one whose body holds
        // likedClip.
        idleUntil { server.received().any { it.path == "/api/app/activity/recordActivity/bulk" && "likedClip" in it.body } }
        // Each bulk body is a JSON array of activity items. Flattening every request's items and
        // requiring a single likedClip also checks that the like was sent once.
        val liked = server.received().filter { it.path == "/api/app/activity/recordActivity/bulk" }
            .flatMap { JSONArray(it.body).let { a -> (0 until a.length()).map(a::getJSONObject) } }
            .single { it.getString("activityItemType") == "likedClip" }
        assertEquals("c1", liked.getString("clipId"))
        // c1 is the feed's first clip, and its recorded clipIndex is 1.
        assertEquals(1, liked.getInt("clipIndex"))
    }

    @Test
    fun theOpenedClipItsPlayerLoopsAndTheClipSwipedToAreRecordedWithTheLeftClipFinished() {
        val page = open("c1")
        // This event for c1 shows the page's player has taken c1 before the loop is reported.
        idleUntil { activities.any { it.type == UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED && it.clipId == "c1" } }
        (page.storytellerPlayer as PlayerController2).playerListener.onMediaItemTransition(null, Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT)
        idleUntil { activities.any { it.type == UserActivity.EventType.COMPLETED_LOOP && it.clipId == "c1" } }
        val pager = page.parentFragment as StoryPageFragment
        // Jumps without smooth scrolling to the next page, c2, which leaves c1.
        pager.pager.setCurrentItem(pager.pager.currentItem + 1, false)
        ListTestSupport.settle(host)
        // One OPENED_CLIP for c1 at open and one for c2 after the page change.
        idleUntil { activities.count { it.type == UserActivity.EventType.OPENED_CLIP } == 2 }
        assertEquals(listOf("c1", "c2"), activities.filter { it.type == UserActivity.EventType.OPENED_CLIP }.map { it.clipId })
        // c1 is left after one reported repeat, so its single FINISHED_CLIP carries loopsViewed 1.
        assertEquals(1, activities.single { it.type == UserActivity.EventType.FINISHED_CLIP && it.clipId == "c1" }.loopsViewed)
        // The loop must also reach the server as a completedLoop item in a bulk request.
        idleUntil { server.received().any { it.path == "/api/app/activity/recordActivity/bulk" && "completedLoop" in it.body } }
    }

    @Test
    fun unlikingASyncedLikeKeepsTheCountAtZeroAndRecordsTheUnlike() {
        val page = open("c2")
        // c2 is in the synced likes, so its page opens liked.
        assertTrue(page.clipDetailViewModel.isLiked.value)
        // Runs the page's like toggle directly rather than through the semantics tree.
        LikeToggleLambda(page).invoke()
        idleUntil { !page.clipDetailViewModel.isLiked.value }
        // The feed gave c2 0 likes; after the unlike the count is still 0.
        assertEquals(0, page.clipDetailViewModel.likeCount.value)
        // The unlike is the last activity reported.
        assertEquals(UserActivity.EventType.UNLIKED_CLIP, activities.last().type)
    }

    @Test
    fun tappingShareOpensTheChooserCountsTheShareAndTheChosenAppIsTracked() {
        val page = open("c1")
        page.tap("Share")
        // The chooser is started from the application context, so it is read from the
        // application's shadow, not the host's.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The send intent inside the chooser carries the clip's description as subject and the
        // filled share template as text.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Clip c1", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Watch Clip c1: https://link/c1", send.getStringExtra(Intent.EXTRA_TEXT))
        // The share count goes from 0 to 1; the like count stays 2.
        assertEquals(listOf("2", "1"), page.texts())
        assertTrue(activities.any { it.type == UserActivity.EventType.SHARE_BUTTON_TAPPED && it.clipId == "c1" })

        // pickChatApp gets the chooser and the recorded activities and returns an activity whose
        // clipId and shareMethod are checked; shareMethod holds the chosen component's name.
        val success = pickChatApp(chooser, activities)
        assertEquals("c1", success.clipId)
        assertEquals("com.chat/.Send", success.shareMethod)
    }

    @Test
    fun theClipsLinkButtonOpensItsWebLinkInTheInAppBrowser() {
        val page = open("c1")
        // The primary button's label is the clip's primaryAction text.
        val button = page.requireView().findViewById<Button>(R.id.storyteller_clipFragment_actionBtn)
        assertEquals("Open", button.text.toString())
        // A web action starts LinkActivity from the application, with the action's URL in
        // ARG_LINK_URL.
        button.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, opened.component!!.className)
        assertEquals("https://web/c1", opened.getStringExtra("ARG_LINK_URL"))
    }

    @Test
    fun anInAppLinkOfAClipOpenedFromARowGoesToTheDelegate() {
        // Puts a Compose clips row for col-1 into the host, so the player opens from a row tile
        // instead of openCollection.
        host.setContent { StorytellerClipsRow(dataModel = StorytellerClipsDataModel("col-1"), delegate = ListTestSupport.Events()) }
        ListTestSupport.settle(host)
        // Taps the tile labelled with c2's description; shown then builds the started player and
        // returns c2's page.
        ListTestSupport.tap(host, "Clip c2")
        val button = shown("c2").requireView().findViewById<Button>(R.id.storyteller_clipFragment_actionSecondaryBtn)
        assertEquals("Tickets", button.text.toString())
        // The secondary action is inApp, so its URL goes to the delegate's userNavigatedToApp
        // rather than to a started activity.
        button.performClick()
        idleUntil { navigatedTo.isNotEmpty() }
        assertEquals(listOf("app://tickets/c2"), navigatedTo)
    }

    @Test
    fun tappingEitherActionButtonReportsTheTapWithThatButtonsAction() {
        val view = open("c1").requireView()
        // Both buttons are clicked on their views directly, one after the other.
        view.findViewById<Button>(R.id.storyteller_clipFragment_actionBtn).performClick()
        view.findViewById<Button>(R.id.storyteller_clipFragment_actionSecondaryBtn).performClick()
        idleUntil { activities.count { it.type == UserActivity.EventType.ACTION_BUTTON_TAPPED } == 2 }
        val taps = activities.filter { it.type == UserActivity.EventType.ACTION_BUTTON_TAPPED }
        // Each click reports ACTION_BUTTON_TAPPED with the clip id and that button's text, in
        // click order.
        assertEquals(listOf("c1" to "Open", "c1" to "Tickets"), taps.map { it.clipId to it.clipActionText })
    }

    @Test
    fun tappingTheClipPausesItAndReportsThePause() {
        val view = open("c1").requireView()
        // Down time from the looper clock; both events say they happened 20 ms after it, a short
        // tap.
        val at = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Hands a down and then an up at (100, 200) straight to the touch listener Robolectric
            // recorded on the page's root view.
            shadowOf(view).onTouchListener.onTouch(view, MotionEvent.obtain(at, at + 20, action, 100f, 200f, 0))
        }
        idleUntil { activities.any { it.type == UserActivity.EventType.PAUSED_CLIP } }
        // single also checks that the tap gave exactly one pause.
        assertEquals("c1", activities.single { it.type == UserActivity.EventType.PAUSED_CLIP }.clipId)
    }
}
