/*
 * Abstract frame layout for camera-control views that holds the listener, the recording flag and
 * the recording start timestamp, where zero means no recording. Subclasses must implement
 * updateRecordingState.
 */
package com.selrodor.live.view.cameracontrols

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseCameraControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var listener: CameraControlsListener? = null
    var isRecordingInProgress: Boolean = false
    var videoRecordingStartedTimestamp: Long = 0L

    fun setCameraListener(listener: CameraControlsListener) {
        this.listener = listener
    }

    abstract fun updateRecordingState(isRecordingInProgress: Boolean)

    /**
     * Reads the timestamp, not isRecordingInProgress, so it stays true until the timestamp is
     * reset to zero.
     */
    fun isVideoRecordingInProgress(): Boolean =
        videoRecordingStartedTimestamp != 0L

    companion object {
        @JvmStatic
        val MIN_RECORDING_TIME = 1500
    }
}
