/*
 * Drives story sharing and page link actions end to end against a stub API server and Robolectric
 * shadows. Setup serves share-text templates, a poll engagement unit and one story of five pages,
 * each page built to exercise one path: link share, media share, web link, in-app link and poll.
 * It then installs a delegate that records user activity and in-app navigation and initializes
 * Storyteller. openPage opens the story like a host app, reads the ads scope from the started
 * intent and builds the page view model, then marks the requested page active. Each test then
 * triggers sharing or the page action and inspects the intents that were started.
 */
package com.torsano.share

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import com.torsano.ServedApi
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.ads.AdsKey
import com.torsano.ads.ScopeHandle
import com.torsano.device.contentprovider.StorytellerContentProvider
import com.torsano.di2.ComponentHolder
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.download.DownloadService
import com.torsano.idleUntil
import com.torsano.pickChatApp
import com.torsano.logging.AndroidLogger
import com.torsano.pager.ClipsSource
import com.torsano.pager.StoryPageViewModel
import com.torsano.pager.StoryPagerViewModelFactory
import com.torsano.pager.StoryViewModel
import com.torsano.pager.ViewModelFactoryBinding
import com.torsano.support.ImagePreloader
import com.torsano.support.LinkNavigator
import com.torsano.ui.link.LinkActivity
import com.torsano.ui.list.StorytellerDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.storyteller.StorytellerApiServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareStoryTest {
    private val server = StorytellerApiServer(0, "key-1")
    @get:Rule val served = ServedApi(server)
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by the delegate's onUserActivityOccurred and handed to pickChatApp, which returns the
     * share-success record the first test checks.
     */
    private val activities = mutableListOf<UserActivity>()
    /**
     * Receives each URL the delegate's userNavigatedToApp gets, so an in-app link can be checked
     * without any activity starting.
     */
    private val navigatedTo = mutableListOf<String>()

    private fun page(id: String, extra: String) =
        """{"id":"$id","type":"image","url":"https://img/$id.jpg","showSwipeUpUi":true,"skippable":true,"deepLink":"https://share/$id"$extra}"""

    @Before
    fun start() {
        server.setSettings("""{"shareMethod":"shareLink","sharingInstructions":{"defaultText":"Watch [STORYTITLE]: [LINK]",
            "email":"Mail [STORYTITLE] [LINK]","poll":{"unanswered":"Vote: [POLLQUESTION] [LINK]",
            "answered":"I picked [POLLANSWER] on [POLLQUESTION] [LINK]"}}}""")
        // The answer ids map to titles, so a vote of a1 shares as Magic.
        server.putEngagementUnit("poll-1", """{"id":"poll-1","pollId":"poll-1","answers":[{"answerId":"a1","title":"Magic"},
            {"answerId":"a2","title":"Heat"}]}""")
        // Page order sets the indexes openPage takes. Index 0 is plain, 1 overrides the settings
        // to share media, 2 has a web swipe-up, 3 an in-app swipe-up, and 4 is the poll whose
        // deepLink's [POLLANSWERID] is filled with the voted answer id, or left empty before a
        // vote.
        val pages = listOf(
            page("p1", ""),
            page("p2", ""","shareMethod":"shareMedia""""),
            page("p3", ""","swipeUpType":"web","swipeUpText":"More","swipeUpUrl":"https://web/more""""),
            page("p4", ""","swipeUpType":"inApp","swipeUpText":"Open","swipeUpUrl":"app://tickets""""),
            """{"id":"p5","type":"poll","url":"https://img/p5.jpg","showSwipeUpUi":false,"skippable":true,
               "deepLink":"https://share/p5?answer=[POLLANSWERID]","engagementUnit":{"unitType":"poll","id":"poll-1","title":"Who wins?"}}""",
        )
        server.addStory(StorytellerApiServer.Story("s1", "ext-s1", listOf("news"), listOf("p1", "p2", "p3", "p4", "p5"),
            """{"id":"s1","title":"Story s1","profilePictureUrl":"","initialPage":0,"timestamp":"2026-01-01T00:00:00Z",
               "thumbnails":{"small":"s","medium":"m","large":"l"},"sortOrder":1,"categories":[{"name":"news"}],
               "pages":[${pages.joinToString(",")}]}"""))
        StorytellerContentProvider().apply { attachInfo(app, null) }
        // getAd always calls onError, so no ads are involved, and only activity and in-app
        // navigation are recorded.
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) = onError()
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) { activities += data }
            override fun userNavigatedToApp(url: String) { navigatedTo += url }
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        }
        // Set by onFailure so the wait below also ends when initialization fails rather than only
        // on success.
        var failed = false
        Robolectric.buildActivity(Activity::class.java).setup() // an app's screen starts the process, as the SDK's initialization waits for it
        Storyteller.initialize("key-1", onFailure = { failed = true })
        idleUntil { Storyteller.isInitialized || failed }
    }

    /** Opens the story as the host does, then builds its page's view model as the player's story screen does. */
    private fun openPage(pageIndex: Int): StoryPageViewModel {
        // A fresh host activity is built per call, so its started-activity queue holds only this
        // story's intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "s1")
        // peek waits without consuming the intent, and nextStartedActivity then takes it to read
        // the ads scope it carries.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val scope = shadowOf(host).nextStartedActivity.getParcelableExtra<Parcelable>("ARG_SCOPE_ID") as AdsKey
        val sdk = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        val global = ComponentHolder.component as StorytellerComponent
        // The pager and page view model use the same scope, with each provider instance cast to
        // the type the constructor takes.
        val pager = StoryPagerViewModelFactory(sdk.repositoryBindingFactory.get() as ClipsSource, global.getDataSource(),
            scope, global, PlaybackMode.SINGLE).create(StoryViewModel::class.java)
        val providers = (sdk.dialogFactory.get() as ViewModelFactoryBinding).factories
        val viewModel = StoryPageViewModel("s1", pager, PlaybackMode.SINGLE, sdk.analyticsHelper.containerOf(scope, ScopeHandle("test")),
            providers.categoriesViewModelFactoryProvider.get() as ImagePreloader,
            providers.feedViewModelFactoryProvider.get() as LinkNavigator,
            providers.clipsViewModelFactoryProvider.get() as DownloadService,
            providers.storyPageViewModelFactoryProvider.get() as AndroidLogger)
        // Must run after the view model exists, since the page list comes from its pageState.
        // shareCurrentPage and performAction then act on this active page.
        pager.storiesDataModel.changeActivePage(viewModel.pageState.pages.value[pageIndex])
        return viewModel
    }

    @Test
    fun sharingAPageOpensTheChooserWithTheSettingsTextAndTheChosenAppIsTracked() {
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the text is the default
        // template filled with page p1's values.
        openPage(0).shareCurrentPage(false)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Watch Story s1: https://share/p1", send.getStringExtra(Intent.EXTRA_TEXT))

        val success = pickChatApp(chooser, activities)
        assertEquals("p1", success.pageId)
        // The tracked share method is the component string of the app chosen through the chooser.
        assertEquals("com.chat/.Send", success.shareMethod)
    }

    @Test
    fun aPollsShareTextCarriesItsQuestionAndTheVotedAnswer() {
        val poll = openPage(4)
        // Each call consumes one started activity, so the two calls read the shares before and
        // after the vote.
        fun sharedText(): String? {
            poll.shareCurrentPage(false)
            return shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        }
        // No vote yet, so the unanswered template is used and [POLLANSWERID] in the link is left
        // empty.
        assertEquals("Vote: Who wins? https://share/p5?answer=", sharedText())
        // The poll view's vote.
        poll.storiesDataModel.pollVotes.getValue("p5").answerId.value = "a1"
        // Voting a1 switches to the answered template with the title Magic and fills the link's
        // answer id with a1.
        assertEquals("I picked Magic on Who wins? https://share/p5?answer=a1", sharedText())
    }

    @Test
    fun aMediaPageIsDownloadedThenSharedAsAStream() {
        // Page p2's own shareMethod of shareMedia overrides the settings' shareLink, so sharing
        // starts a download instead of opening a chooser at once.
        val page = openPage(1)
        page.shareCurrentPage(false)
        idleUntil { page.downloadService.downloadsInProgress.isNotEmpty() }
        // downloadsInProgress is keyed by download id, and single() asserts exactly one download
        // started.
        val id = page.downloadService.downloadsInProgress.keys.single()
        val request = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(id)
        assertEquals(Uri.parse("https://img/p2.jpg"), shadowOf(request).uri)
        // The device's download manager fetches the file and reports it done.
        File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2)) }
        // The completion broadcast carries the id, which lets the download service match it and go
        // on to share the file.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        // Reading back the two bytes written to the destination shows that the content URI streams
        // the downloaded file.
        assertEquals(2, app.contentResolver.openInputStream(stream)!!.readBytes().size)
    }

    @Test
    fun aPageLinkOpensTheInAppBrowserAndAnInAppLinkGoesToTheDelegate() {
        // p3's web swipe-up opens LinkActivity, which is then built from that same intent so it
        // loads swipeUpUrl.
        openPage(2).performAction()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, open.component!!.className)
        val browser = Robolectric.buildActivity(LinkActivity::class.java, open).setup().get()
        idleUntil { shadowOf(browser.findViewById<WebView>(R.id.storyteller_link_webView)).lastLoadedUrl != null }
        assertEquals("https://web/more", shadowOf(browser.findViewById<WebView>(R.id.storyteller_link_webView)).lastLoadedUrl)
        // The browser's menu shares the page's address; its close button closes it.
        browser.findViewById<View>(R.id.storyteller_share).performClick()
        // The share click starts an intent whose text is the loaded URL.
        assertEquals("https://web/more", shadowOf(browser).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        browser.findViewById<View>(R.id.storyteller_link_closeBtn).performClick()
        idleUntil { browser.isFinishing }
        assertTrue(browser.isFinishing)

        // p4's in-app swipe-up starts no activity and hands its URL to the delegate exactly once.
        openPage(3).performAction()
        assertEquals(listOf("app://tickets"), navigatedTo)
    }
}
