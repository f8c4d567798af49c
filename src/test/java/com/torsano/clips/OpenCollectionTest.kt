/*
 * Robolectric tests that initialize the SDK for user-1 against a test API server, then open clip
 * collections by configuration, by id, by external id and by deep link, and check the clip player
 * and the screens it leads to. start loads settings and user-1's synced activity, creates the
 * SDK's content provider by hand, starts an activity and waits for initialize to succeed. Each
 * test loads its own feed into the server. openedClip runs the given open call from a fresh host,
 * checks the started activity's class, builds that activity from the intent and settles it. Tests
 * reach the resumed clip page through clipPager and drive playback, paging, following, the more
 * sheet, category details, viewed and liked state, dismissal, insets and the categories' More
 * toggle.
 */
package com.torsano.clips

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.torsano.ServedApi
import com.torsano.actionsheet.ActionMoreBottomSheet
import com.torsano.pager.ActionModeSheetLambda
import com.torsano.pager.ChoiceScreen
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivityTablet
import androidx.appcompat.app.AppCompatActivity
import com.torsano.R
import com.torsano.categorydetails.ScreenName
import com.torsano.clip2.ClipLike
import com.torsano.clips2.ClipsRepository
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.preferences.PreferenceService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.torsano.Storyteller
import com.torsano.Storyteller.StorytellerClipCollectionConfiguration
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import com.torsano.idleUntil
import com.torsano.player.PlayerController2
import com.torsano.ui.list.ListTestSupport
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.ClipPagerActivityTablet
import com.torsano.ui.pager.StorytellerClipsFragment
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class OpenCollectionTest {
    private companion object {
        /**
         * Id of the third clip in the first test's feed; the external-id open reaches it as "ext-"
         * plus this id, and the deep link through its clip path.
         */
        const val LINKED = "0000000c-0000-0000-0000-000000000003"
    }

    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    @Before
    fun start() {
        server.setSettings("{}")
        // user-1 has liked c2 and viewed c1.
        server.putUserActivity("user-1", """{"ReadPages":[],"PollAnswers":[],"Likes":["c2"],"ClipsViewed":["c1"],"TriviaQuizAnswers":[]}""")
        // Creates the SDK's content provider for the application and runs its onCreate, as the
        // system does at app start.
        StorytellerContentProvider().apply { attachInfo(RuntimeEnvironment.getApplication(), null); onCreate() }
        var error: Error? = null
        Robolectric.buildActivity(Activity::class.java).setup() // an app's screen starts the process, as the SDK's initialization waits for it
        // The wait ends on success or on onFailure. The assert then fails with the error shown
        // rather than as a timeout.
        Storyteller.initialize("key-1", UserInput("user-1"), onFailure = { error = it })
        idleUntil { Storyteller.isInitialized || error != null }
        assertEquals(null, error)
    }

    /**
     * Clip JSON with one followable clip category. category sets both the categories entry and
     * that category's name and external id, and displayTitle "Clip" is the title the category
     * details toolbar shows.
     */
    private fun clip(id: String, category: String = "goals") =
        """{"id":"$id","externalId":"ext-$id","playcardUrl":"https://img/$id.png","url":"https://video/$id.mp4",
           "thumbnails":{"small":"s"},"description":"Clip $id","shareCountDisplay":"0","shareCount":0,
           "likeCount":2,"likeCountDisplay":"2","links":{"android":"https://link/$id"},"categories":["$category"],
           "duration":10,"clipCategories":[{"name":"$category","externalId":"$category","type":"team","displayTitle":"Clip",
           "showInClips":true,"isFollowable":true}]}"""

    /**
     * Joins the given clip JSONs into col-1's feed body.
     */
    private fun feed(vararg clips: String) = """{"feedTitle":"Highlights","clips":[${clips.joinToString(",")}]}"""

    /**
     * Sleeps 50 ms and then drains the main looper, 20 times over (about a second), so results
     * from background work get posted and run.
     */
    private fun settle() {
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    }

    /** The clip id of the clip pager that open starts from a host activity; the pager is built from that intent. */
    private fun openedClip(type: Class<out ClipPagerActivity> = ClipPagerActivity::class.java, open: (Activity, (Error) -> Unit) -> Unit): ClipPagerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: Error? = null
        open(host) { error = it }
        // Waits on either outcome, so a failed open ends the wait and fails at the assert below.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null || error != null }
        assertEquals(null, error)
        // Takes the recorded start off the queue, so the next open starts from an empty queue.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup runs the lifecycle; settle then lets the feed load and the page show.
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    private fun ClipPagerActivity.shownTitle() =
        findViewById<TextView>(R.id.storyteller_clipFragment_header_title).text.toString()

    @Test
    fun openCollectionByConfigurationIdExternalIdAndClipLinkShowsThatClip() {
        // Each openedClip below starts a new pager from a new host on this same feed.
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2"), clip(LINKED)))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        // attachedState holds the clip the pager shows.
        assertEquals("c2", pager.attachedState.value?.id)
        assertEquals("Clip c2", pager.shownTitle())
        assertEquals("Clip c1", openedClip { host, onError ->
            Storyteller.openCollection(host, "col-1", clipId = "c1", onError = onError) }.shownTitle())
        assertEquals("Clip $LINKED", openedClip { host, onError ->
            Storyteller.openCollectionByExternalId(host, "col-1", "ext-$LINKED", onError = onError) }.shownTitle())
        // A deep link with the clip's id in its path and the collection in its query opens the
        // same clip as the external id does.
        assertEquals("Clip $LINKED", openedClip { host, onError ->
            Storyteller.openDeepLink(host, "https://stories.test/go/clip/$LINKED?collectionId=col-1", onError) }.shownTitle())
    }

    private fun ClipPagerActivity.clipPager() =
        (supportFragmentManager.fragments.first() as StorytellerClipsFragment).clipPagerFragment!!

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletTheCollectionOpensInTheTabletClipPlayerAndItsCategoryInTheTabletDetails() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2")))
        val pager = openedClip(ClipPagerActivityTablet::class.java) { host, onError ->
            Storyteller.openCollection(host, "col-1", clipId = "c2", onError = onError) }
        assertEquals("Clip c2", pager.shownTitle())
        pager.clipPager().childFragmentManager.fragments.filterIsInstance<ChoiceScreen>()
            .single { it.clipId == "c2" && it.isResumed }.openCategory()
        idleUntil { shadowOf(pager).peekNextStartedActivity() != null }
        assertEquals(ClipCategoryDetailsActivityTablet::class.java.name, shadowOf(pager).nextStartedActivity.component!!.className)
    }

    @Test
    fun theClipPagerPlaysPausesResumesTheShownClipAndPagesVerticallyToTheNext() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2"), clip("c3")))
        // Logging is switched off again before the asserts, so it is off whether they pass or not.
        Storyteller.enableLogging = true  // the clip page logs each playback decision
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        val clipPager = pager.clipPager()
        // The pager's navigator; the same instance plays c3 after the page change below.
        val player = clipPager.navigator as PlayerController2
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, clipPager.pager.orientation)
        assertEquals("https://video/c2.mp4", player.mediaUrl)
        // Both the controller's mediaUrl and the underlying player's current item point to c2's
        // video.
        assertEquals("https://video/c2.mp4", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        player.playerListener.onRenderedFirstFrame()  // the device shows the first frame
        settle()
        // After the first frame and a settle, the player is set to play.
        assertTrue(player.player!!.playWhenReady)
        val playButton = clipPager.childFragmentManager.fragments.filterIsInstance<ChoiceScreen>()
            .single { it.clipId == "c2" && it.isResumed }.requireView().findViewById<View>(R.id.storyteller_clipFragment_playBtn)
        // The play button takes one tap a second (DebouncedClickListener).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // First tap: playWhenReady turns false.
        playButton.performClick()
        settle()
        assertFalse(player.player!!.playWhenReady)
        // Another second must pass before the second tap counts; it resumes playback.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        playButton.performClick()
        settle()
        assertTrue(player.player!!.playWhenReady)
        // Each playback decision is logged under this tag. The lines below show the user-paused
        // check gave false and the resumed one true.
        val decisions = ShadowLog.getLogsForTag("Clip:playback").map { it.msg }
        Storyteller.enableLogging = false
        assertTrue("clipId: c2, notFakeAndFullyVisible: true, isUserPaused: true, result = false" in decisions)
        assertTrue("clipId: c2, notFakeAndFullyVisible: true, isUserPaused: false, result = true" in decisions)
        assertTrue("clipId: c2, shouldPlay: true, masterShouldPlay: true, result = true" in decisions)

        // Jumps to the next page without animation.
        clipPager.pager.setCurrentItem(clipPager.pager.currentItem + 1, false)
        settle()
        assertEquals("Clip c3", pager.shownTitle())
        assertEquals("https://video/c3.mp4", player.mediaUrl)
    }

    @Test
    fun pagingPastTheLastClipWrapsToTheFirst() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2"), clip("c3")))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c3"), onError = onError)
        }
        val clipPager = pager.clipPager()
        assertEquals("Clip c3", pager.shownTitle())
        // Pages past c3, the last clip, with a smooth scroll.
        clipPager.pager.setCurrentItem(clipPager.pager.currentItem + 1, true)
        settle()
        // The pager ends on item 1, not 0, and the header shows c1, the first clip.
        assertEquals(1, clipPager.pager.currentItem)
        assertEquals("Clip c1", pager.shownTitle())
    }

    @Test
    fun followingTheShownClipsCategoryIsStoredAndUnfollowingClearsIt() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2")))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        val follow = pager.clipPager().childFragmentManager.fragments.filterIsInstance<ChoiceScreen>()
            .single { it.clipId == "c2" && it.isResumed }.clipsViewModel
        // c2's category is marked isFollowable in the feed, so one is found.
        val category = follow.findFollowableCategory()!!
        assertFalse(follow.followed.value)
        // Follows through the view model's lazily built handler; unfollowCategory below also takes
        // the screen it happens on.
        follow.lazyUnfollowHandler.value.followCategory(category)
        settle()
        assertTrue(follow.followed.value)
        follow.unfollowCategory(category, ScreenName.ClipPagerScreen)
        settle()
        assertFalse(follow.followed.value)
    }

    @Test
    fun theMoreSheetPausesTheClipAndTurnsSubtitlesOn() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2")))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        val page = pager.clipPager().childFragmentManager.fragments.filterIsInstance<ChoiceScreen>()
            .single { it.clipId == "c2" && it.isResumed }
        val player = page.storytellerPlayer as PlayerController2
        player.playerListener.onRenderedFirstFrame()
        settle()
        // The clip plays before the sheet opens.
        assertTrue(player.player!!.playWhenReady)

        // Opens the page's more sheet, which pauses the clip.
        ActionModeSheetLambda(page).invoke()
        settle()
        assertFalse(player.player!!.playWhenReady)
        // The sheet is a child fragment of the page under this tag.
        val sheet = page.childFragmentManager.findFragmentByTag("ActionModeBottomSheet") as ActionMoreBottomSheet
        val toggle = sheet.requireView().findViewById<TextView>(R.id.storyteller_action_subtitle)
        // Subtitles start off, so the toggle offers to turn them on.
        assertEquals("Turn subtitles on", toggle.text.toString())
        toggle.performClick()
        settle()
        // The choice is stored in the scope's shared preferences under CLIP_SUBTITLE_ENABLED.
        val prefs = (page.clipsScope.preferencesRepository as PreferenceService).sharedPreferences
        assertTrue(prefs.getBoolean("CLIP_SUBTITLE_ENABLED", false))
        // After the toggle, the clip is playing again.
        assertTrue(player.player!!.playWhenReady)
    }

    @Test
    fun theShownClipsCategoryOpensItsDetailsWhichListAndOpenItsClips() {
        // c3's description doesn't hold the category's title: the search finds it by its category.
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2"), clip("c3").replace("Clip c3", "Dunk")))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        val page = pager.clipPager().childFragmentManager.fragments.filterIsInstance<ChoiceScreen>()
            .single { it.clipId == "c2" && it.isResumed }
        page.openCategory()
        settle()
        // openCategory starts the category details activity from the pager.
        val intent = shadowOf(pager).nextStartedActivity
        assertEquals(ClipCategoryDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(ClipCategoryDetailsActivity::class.java, intent).setup().get()
        settle()
        // The toolbar shows the category's displayTitle.
        assertEquals("Clip", details.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val list = details.supportFragmentManager.fragments.filterIsInstance<CategoryDetailsFragment>().single()
        // hasMore is still true after the first load.
        assertTrue(list.viewModel.hasMore.value)
        // The search was sent with the category's title, Clip, as its query.
        assertTrue(server.received().any { it.path == "/api/app/search/clips" && it.query.contains("query=Clip") })
        // Tiles starting with "Clip" list all three clips in feed order, Dunk included.
        assertEquals(listOf("Clip Clip c1", "Clip Clip c2", "Clip Dunk"), ListTestSupport.tiles(details).filter { it.startsWith("Clip") })
        // Tapping c1's tile starts a clip pager with c1 in ARG_CLIP_ID.
        ListTestSupport.tap(details, "Clip c1")
        settle()
        val opened = shadowOf(details).nextStartedActivity
        assertEquals(ClipPagerActivity::class.java.name, opened.component!!.className)
        assertEquals("c1", opened.getStringExtra("ARG_CLIP_ID"))
    }

    @Test
    fun shownClipsAreStoredAsViewedAndTheSyncedLikesShowOnTheirClips() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2"), clip("c3")))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        val clipPager = pager.clipPager()
        // Paging on to c3 shows it as well: c1 came viewed from the synced activity, and c2 was
        // opened.
        clipPager.pager.setCurrentItem(clipPager.pager.currentItem + 1, false)
        settle()
        // The user status store is reached through the SDK component's themeHolderProvider, cast
        // to PreferenceService.
        val prefs = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).themeHolderProvider.get() as PreferenceService
        assertTrue(prefs.getUserStatusStore().viewedClipsStore!!.containsAll(listOf("c1", "c2", "c3")))
        // The in-memory clips source of the pager's scope holds each clip's like state.
        val clips = ((clipPager.viewModel.scopeContainer as StorytellerComponent).clipsRepository.get() as ClipsRepository)
            .clipsInMemoryDataSource
        // The first value observed for c2 carries user-1's synced like.
        val liked = runBlocking { clips.observeStory("c2").first() as ClipLike }
        assertEquals(true, liked.didLike)
        // c3 is not in the synced likes.
        assertEquals(false, runBlocking { (clips.observeStory("c3").first() as ClipLike).didLike })
    }

    @Test
    fun dismissPlayerClosesTheClipPlayer() {
        server.putClipFeed("col-1", feed(clip("c1"), clip("c2")))
        val pager = openedClip { host, onError ->
            Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = "c2"), onError = onError)
        }
        assertFalse(pager.isFinishing)
        // Called with no activity reference; the open pager activity finishes.
        Storyteller.dismissPlayer(animated = false, reason = "host")
        settle()
        assertTrue(pager.isFinishing)
    }

    @Test
    fun anUnknownCollectionCallsOnErrorAndStartsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: Error? = null
        // Nothing is put on the server for "unknown", so the open must end in its error callback.
        Storyteller.openCollection(activity, StorytellerClipCollectionConfiguration("unknown")) { error = it }
        idleUntil { error != null }
        assertTrue(error != null)
        // nextStartedActivity is null when no activity was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The feed for "unknown" was still requested from the server before the error.
        assertTrue(server.received().any { it.path == "/api/app/clips/unknown/clips" })
    }

    @Test
    fun theEmbeddingAppsBottomInsetKeepsTheClipsActionsAboveIt() {
        server.putClipFeed("col-1", feed(clip("c1")))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Embeds the clips fragment in an activity instead of opening the player, on col-1's first
        // clip.
        val fragment = StorytellerClipsFragment.create(StorytellerClipCollectionConfiguration("col-1"))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        // Setting bottomInset on the embedded fragment gives the inset view the same height, 48.
        fragment.bottomInset = 48
        settle()
        assertEquals(48, host.findViewById<View>(R.id.storyteller_bottom_inset).layoutParams.height)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // text is measured and ellipsized as on a device
    fun aClipsCategoriesTooLongForTwoLinesShowMoreWhichExpandsThemAndShowsLess() {
        // displayTitle becomes "Goals " repeated 60 times, far more than two lines hold.
        server.putClipFeed("col-1", feed(clip("c1").replace("\"displayTitle\":\"Clip\"", "\"displayTitle\":\"${"Goals ".repeat(60)}\"")))
        // No clipId is given, so the player opens on the feed's only clip.
        val page = openedClip { host, onError -> Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1"), onError = onError) }
        val toggle = page.findViewById<TextView>(R.id.storyteller_categories_more_less)
        // The cut categories show the toggle, reading More.
        assertEquals(View.VISIBLE to "More", toggle.visibility to toggle.text.toString())
        toggle.performClick()
        settle()
        // After the click, the categories are expanded and the toggle reads Less.
        assertEquals("Less", toggle.text.toString())
    }
}
