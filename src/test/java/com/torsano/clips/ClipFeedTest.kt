/*
 * Robolectric tests of how the clip player's feed loads and reloads and where ads go into it,
 * whether the test API server or the host app's delegate serves them. serve loads settings and a
 * feed of clip ids into the server and starts a host activity. open first builds the collection's
 * scope and waits for its ad settings to arrive, then opens the collection and builds the started
 * pager activity. It returns the pager and a lambda that lists the titles of its real pages at the
 * time of each call. Tests then page with next and wait on the pager's view model, its player or
 * the server's received requests.
 */
package com.torsano.clips

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.torsano.ServedApi
import com.torsano.Storyteller
import com.torsano.Storyteller.StorytellerClipCollectionConfiguration
import com.torsano.ads.ClipsScope
import com.torsano.ads.ScopeHandle
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.Settings
import com.torsano.idleUntil
import com.torsano.pager.StoryPageFragment
import com.torsano.player.PlayerController2
import com.torsano.remote.dtos.PageType
import com.torsano.ui.list.ListTestSupport
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StorytellerClipsFragment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer

@RunWith(RobolectricTestRunner::class)
class ClipFeedTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)

    /**
     * Feed JSON whose clips are titled "Clip " plus their id, in the order the ids are given.
     */
    private fun feed(vararg ids: String) = ListTestSupport.feed(*ids.map { ListTestSupport.clip(it, "Clip $it") }.toTypedArray())

    /**
     * Loads settings and col-1's feed before the host starts, then returns the host.
     */
    private fun serve(settings: String, vararg ids: String): Activity {
        server.setSettings(settings)
        server.putClipFeed("col-1", feed(*ids))
        return ListTestSupport.start(server)
    }

    /** Opens the collection on the clip as the host does; the clip pager and what it pages through (clones left out). */
    private fun open(host: Activity, clipId: String): Pair<StoryPageFragment, () -> List<String>> {
        // Its ads read the settings that the collection's scope fetches when it is built: built here, they are in first.
        val scope = Storyteller.storytellerDatasourceManager.containerOf(ClipsScope("col-1"), ScopeHandle("ClipFeedTest")) as StorytellerComponent
        // The ad settings are reached through the scope's data source; waiting until their source
        // is other than NoAds shows the fetched settings are in.
        val settings = scope.getDataSource().loadAdsBetweenStoriesUseCase.settingsRepository.settings as StateFlow<Settings>
        idleUntil { settings.value.adSource != AdSource.NoAds }
        // No onError is passed, so a failed open shows up only as the wait below timing out.
        Storyteller.openCollection(host, StorytellerClipCollectionConfiguration("col-1", clipId = clipId))
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(ClipPagerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = (activity.supportFragmentManager.fragments.first() as StorytellerClipsFragment).clipPagerFragment!!
        // Runs again on each call, so tests see the pages as they change: each entry's clip title,
        // with fake pages skipped.
        val pages = { pager.clipPagerAdapter.clips.filter { !it.isFake }.map { it.clip.title } }
        // The feed fills the adapter after the pager activity is set up, so wait for it.
        idleUntil { pages().isNotEmpty() }
        return pager to pages
    }

    private fun StoryPageFragment.next() {
        // Moves to the next page at once, without a smooth scroll.
        pager.setCurrentItem(pager.currentItem + 1, false)
    }

    /**
     * Every request the server received on the clips ad endpoint.
     */
    private fun adRequests() = server.received().filter { it.path == "/api/app/ads/clips" }

    @Test
    fun reloadingTheClipsFragmentLoadsTheClipsAddedToTheCollection() {
        serve("{}", "c1", "c2")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StorytellerClipsFragment.create(StorytellerClipCollectionConfiguration("col-1"))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Null until the pager fragment has a view, so the waits below read no adapter before the
        // pager is built.
        val shown = { fragment.clipPagerFragment?.takeIf { it.view != null }?.clipPagerAdapter?.clips?.map { it.clip.title } }
        idleUntil { shown()?.size == 2 }
        Thread.sleep(500)  // the fragment takes no reload in its first 500 ms
        // The server's feed now has c3 added; reloadData refetches it into the same fragment.
        server.putClipFeed("col-1", feed("c1", "c2", "c3"))
        fragment.reloadData()
        idleUntil { shown()?.size == 3 }
        assertEquals(listOf("Clip c1", "Clip c2", "Clip c3"), shown())
    }

    @Test
    fun theApisAdFollowsEachClipThatTheFrequencyMarks() {
        // Four clips with a betweenClips strategy and frequency 2: the assertions below expect the
        // one ad after c3, giving c1, c2, c3, ad, c4.
        val host = serve("""{"adsFrom":"storyteller","ads":{"clips":{"strategy":"betweenClips","frequency":2}}}""", "c1", "c2", "c3", "c4")
        // The ad the API returns; its advertiserName, Shop, is the title its page shows.
        server.putAd("clips", """{"id":"ad-1","advertiserName":"Shop","action":null,"adType":"video","url":"https://ad/1.mp4","duration":5,"trackingPixels":null}""")
        val (pager, pages) = open(host, "c1")
        pager.next()
        // Wait until c2 is current before paging on to c3.
        idleUntil { pager.viewModel.currentClipState.value.id == "c2" }
        pager.next()
        idleUntil { pages().size == 5 }
        assertEquals(listOf("Clip c1", "Clip c2", "Clip c3", "Shop", "Clip c4"), pages())
        // Exactly one ad request was made, for clip c3 of col-1. query splits the query string
        // into a list of values per key.
        val query = StorytellerApiServer.query(adRequests().single().query)
        assertEquals(listOf("c3"), query["clipId"])
        assertEquals(listOf("col-1"), query["collection"])
        pager.next()
        // One more page lands on the ad; the wait ends once the player has the ad's URL as its
        // media.
        idleUntil { (pager.navigator as PlayerController2).mediaUrl == "https://ad/1.mp4" }
        assertEquals("Shop", pager.viewModel.currentClipState.value.title)
        assertEquals(View.INVISIBLE, pager.headerTitle.visibility)  // an ad shows no feed header
    }

    @Test
    fun theAppsDelegateServesTheAdAfterEveryClipButTheFirstWhenNoPlacementIsSet() {
        val host = serve("""{"adsFrom":"integratingApp"}""", "c1", "c2", "c3")
        // With adsFrom integratingApp, ads come from the delegate, and this one answers every
        // request at once with a video ad titled App shop.
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) =
                onComplete(StorytellerAd("app-ad", "App shop", PageType.VIDEO, "https://app/ad.mp4", 5))
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) = Unit
            override fun userNavigatedToApp(url: String) = Unit
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        }
        // Opened on c2 of three clips.
        val (_, pages) = open(host, "c2")
        idleUntil { pages().size == 4 }
        // The delegate's ad follows c2, not c1.
        assertEquals(listOf("Clip c1", "Clip c2", "App shop", "Clip c3"), pages())
        // The delegate is the source, so the server got no ad request.
        assertEquals(0, adRequests().size)
    }

    @Test
    fun anAdClipPlayedPastItsQuartersReportsTheQuartilesToTheDelegate() {
        // Bytes of a raw audio resource, served as the ad's media so the real player gets a file
        // with a known duration.
        val wav = RuntimeEnvironment.getApplication().resources.openRawResource(com.selrodor.live.R.raw.cue_answer_correct).readBytes()
        // Local HTTP server on the loopback address; port 0 binds a free port, and /ad.wav returns
        // the whole file with its length.
        val media = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/ad.wav") { it.sendResponseHeaders(200, wav.size.toLong()); it.responseBody.use { body -> body.write(wav) } }
            start()
        }
        val host = serve("""{"adsFrom":"integratingApp"}""", "c1", "c2", "c3")
        val activities = mutableListOf<UserActivity>()
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) =
                onComplete(StorytellerAd("app-ad", "App shop", PageType.VIDEO, "http://127.0.0.1:${media.address.port}/ad.wav", 5))
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) { activities += data }
            override fun userNavigatedToApp(url: String) = Unit
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        }
        val (pager, pages) = open(host, "c2")
        // Three clips and the delegate's ad give four pages, with the ad third.
        idleUntil { pages().size == 4 }
        // Pages from c2 on to the ad.
        pager.next()
        val exo = { (pager.navigator as PlayerController2).player }
        // Wait until the ad is current and the player knows a positive duration, so the seek below
        // has a target.
        idleUntil { pager.viewModel.currentClipState.value.title == "App shop" && (exo()?.duration ?: 0) > 0 }
        exo()!!.seekTo(exo()!!.duration - 1)  // played to its last millisecond (Robolectric's audio output stands still)
        // Every AD_PAGE_ event the delegate got for this ad, in arrival order.
        val quartiles = { activities.filter { it.adId == "app-ad" && it.type.name.startsWith("AD_PAGE_") }.map { it.type } }
        // Wait for the completion report; the earlier quartiles must already be in by then.
        idleUntil { UserActivity.EventType.AD_PAGE_COMPLETE in quartiles() }
        // stop(0) shuts the media server down without waiting for open exchanges.
        media.stop(0)
        // All four quartiles arrived exactly once, in order.
        assertEquals(listOf(UserActivity.EventType.AD_PAGE_FIRST_QUARTER, UserActivity.EventType.AD_PAGE_MID,
            UserActivity.EventType.AD_PAGE_THIRD, UserActivity.EventType.AD_PAGE_COMPLETE), quartiles())
    }
}
