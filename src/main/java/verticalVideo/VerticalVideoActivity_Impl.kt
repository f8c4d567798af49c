/*
 * Loads the feed in the lifecycle scope, builds one page model per Item, then drives the screen
 * through showPage. showPage fills the views, picks video or image, checks the read state and
 * posts the next page's call on a main-looper handler. A tap on the root or the timer moves to
 * current + 1, and going past the end finishes the activity. At most one advance is pending at a
 * time, because showPage and onDestroy both clear the handler first.
 */
package verticalVideo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.lifecycleScope
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.nba.mobile.home.cards.SourceLoader
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

/**
 * The vertical video player screen: the story feed named by the link's uuid ({@code <VerticalVideo DefaultDuration>}
 * with Item pages, at R.string.vertical_video_feed_path on the content host), opened at the page whose Uuid is the
 * link's id. Each page shows for its duration, or until tapped; a page not viewed since its last update is marked
 * new, then read. The swipe text opens the page's more link.
 */
open class VerticalVideoActivity_Impl : YinzMenuActivity() {
    /**
     * Set once the feed has loaded; empty until then.
     */
    var pages: List<VerticalVideoPageModel> = emptyList()
        private set
    /**
     * Stays -1 until the first page is shown.
     */
    var current = -1
        private set
    /**
     * Bound to the main looper, so the timed advance touches the views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var video: VideoView
    private lateinit var image: ImageView
    private lateinit var newLabel: TextView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var swipe: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vertical_video_activity)
        video = findViewById(R.id.vertical_video_player)
        image = findViewById(R.id.vertical_video_image)
        newLabel = findViewById(R.id.vertical_video_new)
        title = findViewById(R.id.vertical_video_title)
        description = findViewById(R.id.vertical_video_description)
        swipe = findViewById(R.id.vertical_video_swipe)
        // A tap anywhere on the root skips ahead, just as the timer would.
        findViewById<View>(R.id.vertical_video_root).setOnClickListener { showPage(current + 1) }
        swipe.setOnClickListener { openMore() }
        val id = intent.getStringExtra(VerticalVideoResolver.EXTRA_ID)
        val path = getString(R.string.vertical_video_feed_path, intent.getStringExtra(VerticalVideoResolver.EXTRA_UUID))
        lifecycleScope.launch {
            // With no document the screen stays as laid out and no page is shown.
            val feed = SourceLoader.fetchDocument(path, this@VerticalVideoActivity_Impl) ?: return@launch
            // A missing or non-numeric DefaultDuration gives 5000 ms for every page.
            val duration = feed.getAttributeWithName("DefaultDuration").toIntOrNull() ?: 5000
            pages = feed.getChildrenWithName("Item").mapIndexed { i, node -> VerticalVideoPageModel(i, node, duration) }
            // Each page starts its prefetch before the first page shows.
            pages.forEach { it.prefetchVideos() }
            // indexOfFirst gives -1 when the id is empty or matches no page, and coerceAtLeast
            // turns that into 0, so the feed opens on its first page. With no Item at all,
            // showPage(0) finds 0 >= 0 and closes the screen.
            showPage(pages.indexOfFirst { !id.isNullOrEmpty() && it.isReadId == id }.coerceAtLeast(0))
        }
    }

    /** Shows the page at the index; past the last page, the screen closes. */
    fun showPage(index: Int) {
        // Cancels the previous page's timer, so a tap does not leave a second advance pending that
        // would skip a page.
        handler.removeCallbacksAndMessages(null)
        if (index >= pages.size) {
            finish()
            return
        }
        current = index
        val page = pages[index]
        title.text = page.getTitle()
        description.text = page.description
        swipe.text = page.swipeText
        hide(newLabel)
        // A video page without a URL falls back to the image view.
        if (page.getType() == MediaItem.Type.VIDEO && page.getVideoUrl() != null) {
            hide(image)
            show(video)
            video.setVideoURI(Uri.parse(page.getVideoUrl()))
            video.start()
        } else {
            hide(video)
            show(image)
            Glide.with(this).load(page.imageUrl).into(image)
        }
        // The answer can arrive after the user has moved on, so the label shows only while this
        // page is still current. The page is still marked read either way.
        page.getItemIsReadAsync(this) { read ->
            if (!read) {
                if (current == index) show(newLabel)
                page.setItemAsRead(this)
            }
        }
        // For example, a 5000 ms page advances after 5 s. A null duration posts with 0 delay, so
        // the next page follows at once.
        handler.postDelayed({ showPage(index + 1) }, (page.durationMilis.value ?: 0).toLong())
    }

    private fun openMore() {
        val more = pages.getOrNull(current)?.getMoreUrl()
        if (more.isNullOrEmpty()) return
        if (!more.startsWith("yc://") || !YCUrlResolver.get().resolveUrl(more, this)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(more)))
        }
    }

    override fun onDestroy() {
        // Clears the pending advance so it cannot run showPage after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
