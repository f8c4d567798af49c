/*
 * Checks vertical video feeds served from a local ConfigHost whose address is put into the base
 * URL system property before each test and replaced afterwards. Two tests resolve yc links through
 * YCUrlResolver and build the started VerticalVideoActivity_Impl from the captured intent. They
 * check which page opens, its texts, read state, the swipe link, video playback and finishing on
 * taps. The last two tests drive VerticalVideoPageModel directly: one covers read state against
 * update times, the other prefetching video over a raw socket server.
 */
package verticalVideo

import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.belravel.common.android.util.YCUrl
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R
import com.torsano.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import stubs.confighost.ConfigHost
import java.io.File
import java.net.ServerSocket
import java.util.Date
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class VerticalVideoTest {
    /**
     * feed-1 holds three items: s1 with a UTC timestamp, s2 with a swipe text and a media link,
     * and s3, a video. In feed-2 the second item has no Uuid.
     */
    private val host = ConfigHost(0).put("verticalvideo/feed-1.xml", """<VerticalVideo DefaultDuration="4000">
        <Item Uuid="s1" Type="Image"><Caption>Tip-off</Caption><UpdateTime>2026-01-02T10:00:00.000Z</UpdateTime>
          <MediaItem><ImageUrl>http://127.0.0.1:9/s1.png</ImageUrl></MediaItem></Item>
        <Item Uuid="s2" Type="Image"><Caption>Final buzzer</Caption><UpdateTime>2026-01-02T12:30:00</UpdateTime><SwipeText>Highlights</SwipeText>
          <MediaItem><Title>Game recap</Title><Description>Magic win</Description><Url>yc://feature/BOX_SCORE?id=g9</Url></MediaItem></Item>
        <Item Uuid="s3" Type="Video"><ContentUrl>http://127.0.0.1:9/s3.mp4</ContentUrl></Item>
        </VerticalVideo>""").put("verticalvideo/feed-2.xml", """<VerticalVideo>
        <Item Uuid="t1" Type="Image"><Caption>Warm-up</Caption></Item><Item Type="Image"><Caption>No id</Caption></Item>
        </VerticalVideo>""")

    /**
     * JUnit builds a new instance per test, so every test sets the property before any code reads
     * the config base URL.
     */
    init {
        System.setProperty("yinz.config.base.url", host.baseUrl())
    }

    @After
    fun closeHost() {
        // Points the property away from the host being closed, so nothing after this test reads
        // its address.
        System.setProperty("yinz.config.base.url", "http://127.0.0.1:9/")
        host.close()
    }

    @Test
    fun aStoryLinkOpensItsFeedAtItsPageWhichIsNewUntilViewed() {
        val app = RuntimeEnvironment.getApplication()
        // s2 is the second item of feed-1, so the screen should settle on index 1.
        val link = VerticalVideoResolver.makeYcUrl("feed-1", "s2")
        assertTrue(YCUrlResolver.get().resolveUrl(link, app))
        // resolveUrl starts the activity itself, so its intent is taken from the application's
        // started-activity queue.
        val screen = Robolectric.buildActivity(VerticalVideoActivity_Impl::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val newLabel = screen.findViewById<View>(R.id.vertical_video_new)
        // The feed loads asynchronously; the new label shows while s2 has not been recorded as
        // read.
        idleUntil { screen.current == 1 && newLabel.visibility == View.VISIBLE }

        assertEquals("Final buzzer", screen.findViewById<TextView>(R.id.vertical_video_title).text.toString())
        assertEquals("Magic win", screen.findViewById<TextView>(R.id.vertical_video_description).text.toString())
        assertEquals(View.VISIBLE, newLabel.visibility)
        // Marking the shown page read happens after it is displayed, so the test waits for it.
        idleUntil { runBlocking { screen.pages[1].getItemIsRead(app) } }
        assertTrue(runBlocking { screen.pages[1].getItemIsRead(app) })
        // s1 was never shown, so it stays unread.
        assertFalse(runBlocking { screen.pages[0].getItemIsRead(app) })

        // The swipe follows s2's media Url; its id query value g9 arrives as EXTRA_ID of the
        // started screen.
        screen.findViewById<View>(R.id.vertical_video_swipe).performClick()
        assertEquals("g9", shadowOf(screen).nextStartedActivity.getStringExtra(YCUrlResolver.EXTRA_ID))
        // A tap on the root moves to the next page, s3, a video, which starts playing from its
        // ContentUrl.
        screen.findViewById<View>(R.id.vertical_video_root).performClick()
        val player = shadowOf(screen.findViewById<VideoView>(R.id.vertical_video_player))
        assertEquals("http://127.0.0.1:9/s3.mp4", player.videoURIString)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        // A tap on the last page finishes the screen.
        screen.findViewById<View>(R.id.vertical_video_root).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFeedLinkWithoutIdOpensAtTheFirstPage() {
        val app = RuntimeEnvironment.getApplication()
        // With no item id in the link, the screen should open at the first page.
        assertTrue(YCUrlResolver.get().resolveUrl(YCUrl("yc://feature/VERTICAL_VIDEO?uuid=feed-2"), app))
        val screen = Robolectric.buildActivity(VerticalVideoActivity_Impl::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The item without a Uuid still becomes a page, giving two.
        idleUntil { screen.pages.size == 2 }
        assertEquals(0, screen.current)
        assertEquals("Warm-up", screen.findViewById<TextView>(R.id.vertical_video_title).text.toString())
    }

    @Test
    fun anItemUpdatedAfterItWasViewedIsUnreadAgain() {
        val app = RuntimeEnvironment.getApplication()
        val page = VerticalVideoPageModel(0, NodeFactory.nodeFromString(
            """<Item Uuid="s7"><CreateTime>2026-01-02T10:00:00.000Z</CreateTime></Item>"""), 5000)
        // With no UpdateTime the last-updated date comes from CreateTime, and the Z suffix makes
        // it parse as UTC.
        assertEquals(1767348000000L, page.getLastUpdatedDate().time)
        // setItemAsRead returns a job; joining it waits until the read mark is stored.
        runBlocking { page.setItemAsRead(app).join() }
        assertTrue(runBlocking { page.getItemIsRead(app) })
        // An update date a minute after the read mark makes the item unread again.
        assertFalse(runBlocking { VerticalVideoPageModel.isRead(app, "s7", Date(System.currentTimeMillis() + 60_000)) })
        assertFalse(runBlocking { VerticalVideoPageModel.isRead(app, "", Date(0)) })
    }

    @Test
    fun aVideoPageIsPrefetchedToALocalFileOnlyWhenServedAsMp4() {
        // Port 0 makes the socket take a free port, read back through localPort.
        val server = ServerSocket(0)
        thread {
            // Exactly two connections are served, one per prefetch below; the thread then ends.
            repeat(2) {
                server.accept().use { socket ->
                    val path = socket.getInputStream().bufferedReader().readLine().split(" ")[1]
                    // Only /clip.mp4 is answered as video/mp4; the other file gets text/html.
                    val type = if (path == "/clip.mp4") "video/mp4" else "text/html"
                    // A four-byte body matching content-length, with the connection closed after
                    // it.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\ncontent-type: $type\r\ncontent-length: 4\r\nconnection: close\r\n\r\nMP4!".toByteArray())
                }
            }
        }
        fun page(file: String) = VerticalVideoPageModel(0, NodeFactory.nodeFromString(
            """<Item Uuid="v" Type="VIDEO"><ContentUrl>http://127.0.0.1:${server.localPort}/$file</ContentUrl></Item>"""), 5000)
        val video = page("clip.mp4")
        runBlocking { video.prefetchVideos().join() }
        // After a prefetch of an mp4 response, the video URL points at a local file holding the
        // body, while suppliedContentUrl keeps the served address.
        assertTrue(video.getVideoUrl()!!.startsWith("file:"))
        assertEquals("MP4!", File(java.net.URI(video.getVideoUrl())).readText())
        assertEquals("http://127.0.0.1:${server.localPort}/clip.mp4", video.suppliedContentUrl)

        val other = page("clip.html")
        runBlocking { other.prefetchVideos().join() }
        // A non-mp4 response leaves no local copy, so the video URL stays the supplied one.
        assertEquals(other.suppliedContentUrl, other.getVideoUrl())
        server.close()
    }
}
