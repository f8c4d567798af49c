/*
 * Tests where ads are placed in and after a story, and how ad pages behave in the player, with the
 * SDK wired to a stub stories API and to an app delegate. openStory is the shared setup: it serves
 * settings, an ad and story s1, installs a delegate that records ad requests, user activities and
 * navigation, initializes the SDK, waits for the ad settings, and opens s1 from a host activity.
 * It returns a reader of the pager's story titles. Tests then check those titles, the story's page
 * ids or the stub's ad requests, or build StoryPagerActivity from the host's started intent and
 * tap through it with touch.
 */
package com.torsano.ads

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.torsano.ServedApi
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.di2.ComponentHolder
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.Settings
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.idleUntil
import com.torsano.pager.StoryFragment
import com.torsano.remote.dtos.PageType
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class StoryAdsTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)
    /**
     * Ids of the items the delegate was asked to fill with an ad, in request order.
     */
    private val asked = mutableListOf<String>()
    /**
     * Every user-activity type the delegate receives, in order; tests filter it for the ad events
     * they expect.
     */
    private val activities = mutableListOf<UserActivity.EventType>()
    /**
     * URLs passed to userNavigatedToApp.
     */
    private val navigated = mutableListOf<String>()
    /**
     * The activity that openStory opens s1 from; its next started activity is the player's intent.
     */
    private lateinit var host: Activity

    /** Serves story s1 with [pages] pages under the given ad settings, and opens it as the host does; the pager's stories. */
    private fun openStory(adsFrom: String, strategy: String, pages: Int, action: String = "null"): () -> List<String> {
        // The strategy is spliced in as raw JSON, so each test passes its frequency and buffer
        // through it; with integratingApp the ads come from the delegate rather than the API.
        server.setSettings("""{"adsFrom":"$adsFrom","ads":{"stories":$strategy}}""")
        // The API's ad, advertised by Shop; its action is spliced in raw and stays null unless a
        // test passes a button action.
        server.putAd("stories", """{"id":"ad-1","advertiserName":"Shop","action":$action,"adType":"image","url":"https://ad/1.jpg","duration":5,"trackingPixels":null}""")
        // Page ids p1..pN, which are also the prefix of page-ad ids such as PAGE_AD_p2.
        val ids = (1..pages).map { "p$it" }
        server.addStory(StorytellerApiServer.Story("s1", "ext-s1", listOf("news"), ids,
            """{"id":"s1","title":"Story s1","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[${ids.joinToString(",") { """{"id":"$it","type":"image","url":"https://img/$it","showSwipeUpUi":false,"skippable":true}""" }}]}"""))
        // attachInfo on a ContentProvider calls its onCreate, which builds the SDK's component
        // graph that the rest of this setup reads.
        StorytellerContentProvider().apply { attachInfo(RuntimeEnvironment.getApplication(), null) }
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) {
                asked += adRequestInfo.itemInfo.id
                // Always answers with the same image ad, App shop, so that title marks ads that
                // came from the delegate.
                onComplete(StorytellerAd("app-ad", "App shop", PageType.IMAGE, "https://app/ad.jpg", 5))
            }
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) { activities += type }
            override fun userNavigatedToApp(url: String) { navigated += url }
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        }
        host = Robolectric.buildActivity(Activity::class.java).setup().get() // it starts the process, as the SDK's initialization waits for it
        var failed = false
        // onFailure only sets a flag, so a failed initialization ends the wait below without
        // failing here; later assertions fail instead.
        Storyteller.initialize("key-1", onFailure = { failed = true })
        idleUntil { Storyteller.isInitialized || failed }
        // The scope's ads read the settings that the scope fetches when it is built: they are in before the story opens.
        val settings = (ComponentHolder.component as StorytellerComponent).getDataSource().loadAdsBetweenStoriesUseCase.settingsRepository.settings
        // Waits until the settings StateFlow holds an ad source other than NoAds, so the first
        // opening already places ads by the test's settings.
        idleUntil { (settings as StateFlow<Settings>).value.adSource != AdSource.NoAds }
        Storyteller.openStory(host, "s1")
        // The open starts the player with an intent; the tests that play build StoryPagerActivity
        // from it.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val model = (ComponentHolder.component as StorytellerComponent).getDataSource().storiesDataModel
        // Reads the titles on each call so tests can poll it; an ad story shows as its
        // advertiser's name or as the delegate ad's title.
        return { model.pagerStoriesFlow.value.map { it.titles.internal } }
    }

    /**
     * Only API calls for story ads count, which lets tests check both which story an ad followed
     * and that none went out.
     */
    private fun adRequests() = server.received().filter { it.path == "/api/app/ads/stories" }

    @Test
    fun betweenStoriesTheApiServesTheAdThatFollowsTheOpenedStory() {
        val pager = openStory("storyteller", """{"strategy":"betweenStories"}""", 2)
        idleUntil { pager().size == 2 }
        assertEquals(listOf("Story s1", "Shop"), pager())
        // The request names the story the ad follows in its storyId query parameter.
        assertEquals(listOf("s1"), StorytellerApiServer.query(adRequests().single().query)["storyId"])
    }

    @Test
    fun theAppsDelegateServesTheStoryAndPageAdsWhenTheAppIsTheAdSource() {
        // Every second page, one page apart: slots on the second page and on the story's last (fourth) page.
        val pager = openStory("integratingApp", """{"strategy":"betweenStoriesAndPages","frequency":2,"buffer":1}""", 4)
        // The story ad comes from the delegate, titled App shop, instead of the API's Shop.
        idleUntil { pager().size == 2 }
        assertEquals(listOf("Story s1", "App shop"), pager())
        val model = (ComponentHolder.component as StorytellerComponent).getDataSource().storiesDataModel
        val story = model.storiesDataAccessor.getValue("s1")
        // Making p2 the active page is what places the page ad for its slot.
        model.changeActivePage(story.pages.value[1])
        idleUntil { story.pages.value.size == 5 }
        // Only the slot on p2 becomes a page ad; the slot on the last page is filled by the ad
        // after the story seen in the pager titles.
        assertEquals(listOf("p1", "p2", "PAGE_AD_p2", "p3", "p4"), story.pages.value.map { it.id })
        // The delegate was asked twice for s1, once for each ad.
        assertEquals(listOf("s1", "s1"), asked)
        // With the app as the source, no ad request reaches the API.
        assertEquals(0, adRequests().size)
    }

    @Test
    fun betweenStoriesAndPagesAStoryGetsAnAdAfterItOnlyWhenItsSlotFallsOnItsEnd() {
        // Every second page, at least two pages apart: the slot falls on the story's second and last page.
        val pager = openStory("storyteller", """{"strategy":"betweenStoriesAndPages","frequency":2,"buffer":2}""", 2)
        idleUntil { pager().size == 2 }
        // The slot falls on the story's end, so the ad follows the story as a story and is not put
        // among its pages.
        assertEquals(listOf("Story s1", "Shop"), pager())
    }

    @Test
    fun betweenStoriesAndPagesASlotInsideTheStoryPlacesAPageAdAfterThatPageAndNoneAfterTheStory() {
        // Every third page of four: the slot is the third page, and the story's end is only one page past it.
        val pager = openStory("storyteller", """{"strategy":"betweenStoriesAndPages","frequency":3,"buffer":2}""", 4)
        val model = (ComponentHolder.component as StorytellerComponent).getDataSource().storiesDataModel
        val story = model.storiesDataAccessor.getValue("s1")
        model.changeActivePage(story.pages.value[1])
        // Gives an ad request up to 2 s to appear while p2 is active; this idleUntil returns on
        // timeout, and the next assertion requires that none came.
        idleUntil(2_000) { adRequests().isNotEmpty() }
        assertEquals(0, adRequests().size)

        // The player moves on to the third page: its ad page follows it.
        model.changeActivePage(story.pages.value[2])
        idleUntil { story.pages.value.size == 5 }
        // The ad page sits after p3 and before p4.
        assertEquals(listOf("p1", "p2", "p3", "PAGE_AD_p3", "p4"), story.pages.value.map { it.id })
        assertEquals(listOf("s1"), StorytellerApiServer.query(adRequests().single().query)["storyId"])
        // No ad follows the story, because its end is only one page past the slot, less than the
        // buffer of 2.
        assertEquals(listOf("Story s1"), pager())
    }

    @Test
    fun whenThePlayerHasClosedItsNextOpeningGetsTheAdAfterTheStoryAgain() {
        val pager = openStory("storyteller", """{"strategy":"betweenStories"}""", 1)
        idleUntil { pager().size == 2 }
        // Builds the player from the started intent and takes it through pause, stop and destroy,
        // as when the player closes.
        Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(host).nextStartedActivity).setup().pause().stop().destroy()
        // Closing the player drops the ad story from the pager.
        idleUntil { pager().size == 1 }
        Storyteller.openStory(host, "s1")
        idleUntil { pager().size == 2 }
        assertEquals(listOf("Story s1", "Shop"), pager())
        // Two API requests: the reopening fetched a new ad.
        assertEquals(2, adRequests().size)
    }

    /** Builds the player the host's open started and taps on from story s1 to the ad story after it; the ad story's view. */
    private fun playTheAdAfterS1(): View {
        // nextStartedActivity consumes the intent the open started, so this works once per open.
        val player = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The story on screen is the single resumed StoryFragment; singleOrNull gives null while
        // none, or more than one, is resumed.
        val shown = { player.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().singleOrNull { it.isResumed } }
        idleUntil { shown() != null }
        val root = shown()!!.requireView()
        // A tap at the view's centre; in the callers s1 has one page, so it moves the player on to
        // the next story.
        touch(root, MotionEvent.ACTION_DOWN)
        touch(root, MotionEvent.ACTION_UP)
        // Done once the resumed story has an id other than s1, which is the ad story.
        idleUntil { shown()?.storyId.let { it != null && it != "s1" } }
        return shown()!!.requireView()
    }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, and the touch lands at the view's centre with no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.width * 0.5f, view.height * 0.5f, 0))
    }

    @Test
    fun aPageAdPlacedWhileItsStoryPlaysShowsInThePlayerAndThenTheStoryGoesOn() {
        // Three pages with frequency 2 and buffer 1 give one slot, after p2, which is placed only
        // once p2 plays.
        openStory("integratingApp", """{"strategy":"betweenStoriesAndPages","frequency":2,"buffer":1}""", 3)
        val pages = (ComponentHolder.component as StorytellerComponent).getDataSource().storiesDataModel.storiesDataAccessor.getValue("s1").pages
        val player = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val story = { player.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().single { it.isResumed } }
        // Id of the resumed page fragment inside the resumed story, taken from its ARG_PAGE_ID
        // argument.
        val shown = { story().childFragmentManager.fragments.singleOrNull { it.isResumed }?.requireArguments()?.getString("ARG_PAGE_ID") }
        idleUntil { shown() == "p1" }
        // Each tap must advance exactly one page, to the expected id.
        fun tapTo(page: String) {
            touch(story().requireView(), MotionEvent.ACTION_DOWN)
            touch(story().requireView(), MotionEvent.ACTION_UP)
            idleUntil { shown() == page }
            assertEquals(page, shown())
            Thread.sleep(150) // taps closer than 100 ms count once
        }
        tapTo("p2")
        idleUntil { pages.value.size == 4 } // the ad page is placed after p2 once p2 plays
        // The ad page plays as an ordinary page between p2 and p3.
        tapTo("PAGE_AD_p2")
        tapTo("p3")
    }

    @Test
    fun theAdShownInThePlayerIsReportedOpenedAndHoldingItReportsItsPauseAndResume() {
        val pager = openStory("storyteller", """{"strategy":"betweenStories"}""", 1)
        idleUntil { pager().size == 2 }
        val ad = playTheAdAfterS1()
        // Holding down on the ad pauses it, and lifting the finger resumes it.
        touch(ad, MotionEvent.ACTION_DOWN)
        idleUntil { UserActivity.EventType.PAUSED_AD_PAGE in activities }
        touch(ad, MotionEvent.ACTION_UP)
        idleUntil { UserActivity.EventType.RESUMED_AD_PAGE in activities }
        val reported = listOf(UserActivity.EventType.OPENED_AD, UserActivity.EventType.PAUSED_AD_PAGE, UserActivity.EventType.RESUMED_AD_PAGE)
        // Filtered to these three ad events, they must each come once and in this order: opened
        // when shown, then paused, then resumed.
        assertEquals(reported, activities.filter { it in reported })
    }

    @Test
    fun anAdPagesActionButtonIsReportedAndOpensItsLink() {
        // This ad has an inApp action whose url the button should open.
        val pager = openStory("storyteller", """{"strategy":"betweenStories"}""", 1,
            """{"type":"inApp","url":"app://shop","text":"Buy","storeType":"","appStoreId":null,"playStoreBundleId":null}""")
        idleUntil { pager().size == 2 }
        playTheAdAfterS1().findViewById<View>(R.id.storyteller_storyFragment_actionBtn).performClick()
        idleUntil { UserActivity.EventType.AD_ACTION_BUTTON_TAPPED in activities }
        assertTrue(UserActivity.EventType.AD_ACTION_BUTTON_TAPPED in activities)
        // The action's url must reach the delegate's userNavigatedToApp exactly once.
        assertEquals(listOf("app://shop"), navigated)
    }
}
