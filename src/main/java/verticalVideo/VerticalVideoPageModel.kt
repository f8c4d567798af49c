/*
 * Builds the model for one story page from an XML Node, taking values from the page's own children
 * first and falling back to its embedded MediaItem. The init block resolves the image, thumbnail,
 * share and content URLs through fixed priority chains. Read state lives in a local database table
 * keyed by the page's Uuid together with a timestamp, and a page counts as read only while that
 * timestamp is later than the page's update time. prefetchVideos may point contentUrl at a local
 * copy, while suppliedContentUrl keeps the remote address. toStory turns the page into a
 * Stories.Story.
 */
package verticalVideo

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.model.SocialShareData
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import verticalVideo.carousel.Stories

class VerticalVideoPageModel(val index: Int = 0, val node: Node, defaultDurationMilis: Int) {
    val resourceMajor = node.getTextForChild("ResourceMajor")
    val resourceMinor = node.getTextForChild("ResourceMinor")
    val mediaItem = MediaItem(node.getChildWithName("MediaItem"))
    /**
     * Without a page-level Social node, the MediaItem's social object is reused, and it is marked
     * not shareable unless the MediaItem XML actually has a Social child.
     */
    val social = if (node.hasChildWithName("Social")) SocialShareData(node.getChildWithName("Social")) else mediaItem.social.also {
        if (!node.hasChildWithName("MediaItem") || !node.getChildWithName("MediaItem").hasChildWithName("Social")) {
            it.isShareable = false
        }
    }

    /**
     * Key for read-state rows; setItemAsRead and getItemIsRead apply !! to it, so they throw on a
     * page without a Uuid.
     */
    val isReadId = node.getAttributeWithName("Uuid")

    /**
     * An empty UpdateTime falls back to CreateTime; the result feeds getLastUpdatedDate and
     * toStory.
     */
    val lastUpdated = node.getTextForChild("UpdateTime").takeUnless { it.isNullOrEmpty() }
            ?: node.getTextForChild("CreateTime")

    val swipeText: String = node.getTextForChild("SwipeText")

    /**
     * A non-empty Duration is parsed as an integer, so non-numeric text throws at construction; a
     * missing Duration uses the default passed in.
     */
    val durationMilis = MutableLiveData(node.getTextForChild("Duration").takeUnless { it.isNullOrEmpty() }?.run { node.getTextForChild("Duration").toInt()} ?: defaultDurationMilis)
    val progressMilis = MutableLiveData(0)

    // url to load the fullscreen story asset
    val imageUrl: String

    // thumbnail url for the swipe UI
    val thumbnailUrl: String?

    // url for sharing stories; if none is available the thumbnail url is used
    val shareImageUrl: String

    val description: String?
        get() {
            return mediaItem.description;
        }

    val suppliedContentUrl :String?
    var contentUrl: String?

    fun getType() :MediaItem.Type{
        // Upper-case and capitalised spellings both match, and IMAGE maps to PHOTOS; any other
        // value, or no attribute, falls through to mediaItem.type.
        node.getAttributeWithName("Type")?.apply{
            when(this){
                "NEWS", "News" -> return MediaItem.Type.NEWS
                "IMAGE", "Image" -> return MediaItem.Type.PHOTOS
                "VIDEO", "Video" -> return MediaItem.Type.VIDEO
            }
        };
        return mediaItem.type;
    }

    fun getVideoUrl() :String?{
        return contentUrl;
    }

    fun getMoreUrl() :String?{
        return node.getTextForChild("SwipeUrl").ifEmpty { mediaItem.url }
    }

    fun getTitle() :String?{
        return node.getTextForChild("Caption").let{
            // An empty Caption becomes null, so the MediaItem title is used instead.
            if (it!!.isNotEmpty()) it else null
        }?: mediaItem.title;
    }

    /**
     * Runs on the IO dispatcher and only for VIDEO pages that have a contentUrl. The body is
     * downloaded only when the content-type header equals video/mp4; it is written to a temp file
     * and contentUrl becomes that file's URI, so getVideoUrl then returns the local copy. Any
     * failure is logged and leaves contentUrl unchanged.
     */
    fun prefetchVideos(): Job =
            GlobalScope.launch(Dispatchers.IO)
                {
                    if (contentUrl != null && getType() == MediaItem.Type.VIDEO) {
                        try {
                            val url = URL(contentUrl)
                            val conn = url.openConnection() as HttpURLConnection
                            try {
                            conn.instanceFollowRedirects = true
                            conn.requestMethod = "GET"
                            conn.connect()
                            if (conn.headerFields.containsKey("content-type") == true) {
                                val type = conn.getHeaderField("content-type")
                                if (type == "video/mp4") {
                                    val f = File.createTempFile("temp", ".mp4")
                                    FileOutputStream(f).use { output ->
                                        conn.inputStream!!.use { input ->
                                            input.copyTo(output)
                                        }
                                    }
                                    contentUrl = Uri.fromFile(f).toString()
                                }
                            }
                            } finally {
                                // Runs in finally, so the connection is closed whether or not the
                                // copy throws.
                                conn.disconnect()
                            }

                        } catch (ex: Exception) {
                            Log.e("Yinzstories", "failed to prefetch $contentUrl", ex)
                        }
                    }
                }

    /**
     * The database lookup runs on IO and the callback is posted to the main thread.
     */
    fun getItemIsReadAsync(c: Context, callback: (Boolean) -> Unit): Job =
            GlobalScope.launch(Dispatchers.IO) {
                val result = getItemIsRead(c)
                launch(Dispatchers.Main) {
                    callback(result)
                }
            }

    fun setItemAsRead(c: Context): Job {
        return setRead(c, isReadId!!)
    }

    suspend fun getItemIsRead(c: Context) : Boolean{
        return isRead(c, isReadId!!, getLastUpdatedDate());
    }

    /**
     * Timestamps with a fractional part are parsed with a zone-offset suffix, and the rest are
     * read as UTC. A null or unparseable value yields the current time, so isRead needs a stored
     * time later than now and normally reports unread.
     */
    fun getLastUpdatedDate(): Date =
            try {
                if (lastUpdated!!.contains('.')) {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(lastUpdated)
                } else {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").also {
                        it.timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(lastUpdated)
                }
            } catch (e: Exception) {
                Date()
            }

    companion object {
        val isReadBroadcastAction = "verticalVideo.ISREADUPDATED"
        /**
         * An empty or null uuid returns false without opening the database. A row matches only if
         * its stored millis are strictly greater than lastUpdated: stored 5000 against an update
         * at 4000 counts as read, but an update at 6000 makes the page unread again.
         */
        suspend fun isRead(c: Context, uuid: String?, lastUpdated: Date): Boolean {
            if (TextUtils.isEmpty(uuid)) {
                return false
            }

            val db = ViewedMediaDbHelper(c).writableDatabase
            val query = "Select * from entry where mediaid = ? and isread > ${lastUpdated.time}"
            val cursor = db.rawQuery(query, arrayOf(uuid))
            val result = cursor.count > 0
            cursor.close()
            db.close()
            return result
        }

        /**
         * Stores the current time in millis, which isRead later compares against the page's update
         * time.
         */
        fun setRead(c: Context, uuid: String): Job =
                GlobalScope.launch(Dispatchers.IO) {
                    val db = ViewedMediaDbHelper(c).writableDatabase
                    db.execSQL("REPLACE into entry VALUES (?, ?)", arrayOf<Any>(uuid, System.currentTimeMillis()))
                    db.close()
                }
    }

    init {
        // Thumbnail priority is ThumbnailUrl, then ContentUrl, then the MediaItem thumbnail, then
        // an empty string.
        thumbnailUrl = if (!TextUtils.isEmpty(node.getTextForChild("ThumbnailUrl")))
            node.getTextForChild("ThumbnailUrl")
        else if (!TextUtils.isEmpty(node.getTextForChild("ContentUrl")))
            node.getTextForChild("ContentUrl")
        else if (!TextUtils.isEmpty(mediaItem.thumbUrl))
            mediaItem.thumbUrl
        else ""

        val contentUrl = node.getTextForChild("ContentUrl")
        // Both fields start equal, but only contentUrl is reassigned by prefetchVideos, so
        // suppliedContentUrl keeps the remote address.
        this.suppliedContentUrl =
                if(!TextUtils.isEmpty(contentUrl)) contentUrl!!
                else if(!TextUtils.isEmpty(mediaItem.url)) mediaItem.url!!
                else null
        this.contentUrl = if(!TextUtils.isEmpty(contentUrl)) contentUrl!!
        else if(!TextUtils.isEmpty(mediaItem.url)) mediaItem.url!!
        else null

        // Prefers the MediaItem's full image, then its image, thumbnail and URL, and falls back to
        // the resolved thumbnailUrl.
        shareImageUrl =
                if(!TextUtils.isEmpty(mediaItem.fullImageUrl)) mediaItem.fullImageUrl!!
                else if(!TextUtils.isEmpty(mediaItem.imageURL)) mediaItem.imageURL!!
                else if(!TextUtils.isEmpty(mediaItem.thumbUrl)) mediaItem.thumbUrl!!
                else if(!TextUtils.isEmpty(mediaItem.url)) mediaItem.url!!
                else thumbnailUrl ?: ""

        // Same chain as shareImageUrl, but it tries the property contentUrl (not the local val)
        // before the thumbnail.
        imageUrl =
                if(!TextUtils.isEmpty(mediaItem.fullImageUrl)) mediaItem.fullImageUrl!!
                else if(!TextUtils.isEmpty(mediaItem.imageURL)) mediaItem.imageURL!!
                else if(!TextUtils.isEmpty(mediaItem.thumbUrl)) mediaItem.thumbUrl!!
                else if(!TextUtils.isEmpty(mediaItem.url)) mediaItem.url!!
                else if(!this.contentUrl.isNullOrBlank()) this.contentUrl!!
                else thumbnailUrl ?: ""
    }

    /**
     * The ampersand is escaped first so the entities added afterwards are not escaped again;
     * "a<b&c" becomes "a&lt;b&amp;c".
     */
    private fun htmlEncode(str: String) = str.replace("&", "&amp;", false).replace(">", "&gt;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;")

    /**
     * The page index becomes the Id, and ThumbnailUrl and StoryUrl are escaped; the story URL is
     * built from the given uuid and this page's Uuid, which must not be null.
     */
    fun toStory(uuid: String): Stories.Story {
        val story = """
            <Story Id="${index}" Uuid="${isReadId}">
                <Title></Title>
                <ResourceMajor>${resourceMajor}</ResourceMajor>
                <ResourceMinor>${resourceMinor}</ResourceMinor>
                <ThumbnailUrl>${htmlEncode(thumbnailUrl!!)}</ThumbnailUrl>
                <PublishDate></PublishDate>
                <UpdateTime>${lastUpdated}</UpdateTime>
                <StoryUrl>${htmlEncode(VerticalVideoResolver.makeYcUrl(uuid, isReadId!!).toStringUrl())}</StoryUrl>
            </Story>
        """.trimIndent()
        return Stories.Story(NodeFactory.nodeFromString(story), ArrayList<String>())
    }
}
