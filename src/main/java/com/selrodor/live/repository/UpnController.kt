/*
 * Decides whether an incoming tone should open an on-screen UPN and drives that UPN through the
 * listener. handleTone looks for a matching UPN. startUpn then hands its content (a web page, an
 * image list or a map) and its buttons to the listener, and records it as the active UPN. Button
 * clicks look up a button on the active UPN and turn its action into an intent or a cancel. For
 * image UPNs with auto swipe, an inner Handler repeatedly posts a delayed message that calls
 * showNextImage, and release clears it when the lifecycle owner is destroyed.
 */
package com.selrodor.live.repository

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.model.upn.CUEUpn
import com.selrodor.live.model.upn.CUEUpnButton
import com.selrodor.live.utils.IntentUtils
import com.selrodor.live.utils.cue.CUEUtils

internal class UpnController(private val mListener: UpnControllerListener) : LifecycleObserver {
    /**
     * Set only after a successful start and never cleared in this class, so once it is set every
     * later tone is ignored.
     */
    private var mActiveUpn: CUEUpn? = null
    /**
     * Created only for image UPNs with auto swipe turned on; resetAutoSwipe and release act on it
     * only when it exists.
     */
    private var mAutoSwipeHandler: ImageAutoSwipeHandler? = null

    interface UpnControllerListener {
        fun showNextImage()
        fun prepareMap(lat: Double, lng: Double, locationTitle: String?, locationSubtitle: String?)
        fun prepareWebview(url: String)
        fun prepareImages(urls: List<String>)
        fun prepareButtons(buttons: List<CUEUpnButton>)
        fun startIntent(intent: Intent)
        fun cancelUpn()
    }

    fun handleTone(cueData: CUEData, tone: CUETone): Boolean {
        if (mActiveUpn != null) return false
        if (tone.type != 1) return false
        // Scans in list order, and the !! calls throw if services or upns is null.
        for (upnContainer in cueData.services!!.upns!!) {
            if (CUEUtils.hasTrigger(upnContainer, tone)) {
                // Only the first container whose trigger matches is tried, and its result is
                // returned even when it is false.
                return startUpn(upnContainer.upn)
            }
        }
        return false
    }

    fun startUpn(upn: CUEUpn): Boolean {
        val upnType = upn.type ?: return false
        when (upnType) {
            "Web View" -> {
                val url = upn.url
                if (TextUtils.isEmpty(url)) return false
                mListener.prepareWebview(url!!)
            }
            "Image" -> {
                val images = upn.images ?: return false
                if (upn.isAutoSwipe) {
                    mAutoSwipeHandler = ImageAutoSwipeHandler(upn.autoSwipeDuration)
                }

                mListener.prepareImages(images)
                // Posts the first swipe after the images are handed over, and does nothing when no
                // handler was created.
                mAutoSwipeHandler?.start()
            }
            "Map View" -> mListener.prepareMap(upn.lat, upn.lng, upn.locationTitle, upn.locationSubtitle)
            else -> return false
        }

        // Reached only for a known type with valid content. Every failed check returns false
        // before this, so a UPN that never started doesn't hold off later tones.
        mActiveUpn = upn
        // A null button list becomes an empty one, so the listener always receives a list.
        mListener.prepareButtons(upn.buttons ?: emptyList())
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        mAutoSwipeHandler?.removeCallbacksAndMessages(null)
    }

    fun resetAutoSwipe() {
        // Restarts the countdown: with a delay of 5000, a call made 3000 into the wait moves the
        // next swipe to 5000 after this call.
        mAutoSwipeHandler?.start()
    }

    fun onButtonClick(position: Int) {
        // Must follow a successful startUpn, or it throws.
        val upn = mActiveUpn ?: throw IllegalStateException("UPN is not running")
        val button = upn.buttons?.get(position)
        if (button == null) return
        // Any action other than the three below is ignored.
        when (button.action) {
            "openMaps" -> {
                val intent = IntentUtils.openMap(
                        button.lat,
                        button.lng,
                        button.locationTitle,
                        button.locationSubtitle)
                mListener.startIntent(intent)
            }
            "openUrl" -> {
                // Gives up quietly when prepareIntent returns null.
                val intent = IntentUtils.prepareIntent(button.url, button.title) ?: return
                mListener.startIntent(intent)
            }
            "dismiss" -> mListener.cancelUpn()
        }
    }

    fun nextImage() {
        mListener.showNextImage()
    }

    inner class ImageAutoSwipeHandler(private val mDelay: Long) : Handler() {
        private val MSG_NEXT_IMAGE = 1

        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_NEXT_IMAGE) {
                // Drops any other pending swipe, so only the one posted below stays queued.
                removeMessages(MSG_NEXT_IMAGE)
                nextImage()
                // Re-posts itself, so swipes repeat every mDelay until start or release clears the
                // queue.
                sendEmptyMessageDelayed(MSG_NEXT_IMAGE, mDelay)
            }
        }

        fun start() {
            // Clears pending messages first, so repeated starts don't stack up extra swipes.
            removeCallbacksAndMessages(null)
            sendEmptyMessageDelayed(MSG_NEXT_IMAGE, mDelay)
        }
    }
}
