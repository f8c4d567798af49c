/*
 * Camera control bar that turns taps on three buttons into listener calls: toggling photo and
 * video mode, toggling front and back camera, and taking a photo or starting and stopping video.
 * Each button is debounced by its own click timestamp. While recording, a main-looper handler
 * ticks once a second to show elapsed time in the mode label. The start timestamp also blocks mode
 * and camera switches and stops within the minimum recording time. The owner reports real start
 * and stop through updateRecordingState.
 */
package com.selrodor.live.view.cameracontrols

import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.selrodor.live.R
import com.selrodor.live.databinding.CueCameraControlsViewBinding
import com.selrodor.live.extension.animateAlpha
import com.selrodor.live.extension.openAppSystemSettings
import com.selrodor.live.utils.TimeUtils

class CameraControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCameraControlsView(context, attrs, defStyle) {

    /**
     * Inflated without a parent and attached in init, which is also its first access, so the
     * binding is created during construction.
     */
    private val binding by lazy { CueCameraControlsViewBinding.inflate(LayoutInflater.from(context)) }

    private val cameraAnimations: CameraControlsAnimations = CameraControlsAnimations(context)
    /**
     * Starts false, so the controls open in video mode; it changes only in setPhotoModeActive
     * after the swap transition ends.
     */
    private var isPhotoModeActive = false
    private var isUsingBackCamera = true

    /**
     * Per-button debounce times; starting at zero lets the first tap of each button pass
     * shouldAllowClick.
     */
    private var switchCameraClickedTimestamp = 0L
    private var switchCameraModeClickedTimestamp = 0L
    private var mainCameraClickedTimestamp = 0L

    private var videoRecordingSeconds: Long = 0L
    private var updateTimeHandler: Handler? = null
    private var updateTimeRunnable: Runnable? = null

    init {
        addView(binding.root)
        setupListeners()
    }

    fun setupListeners() {
        binding.cueLsSwitchCameraMode.setOnClickListener {
            if (shouldAllowClick(switchCameraModeClickedTimestamp).not()) return@setOnClickListener
            switchCameraModeClickedTimestamp = System.currentTimeMillis()
            // The mode switch is also skipped if the main action was tapped in the last second:
            // main at 10,000 ms and mode at 10,800 ms gives 800, so nothing happens, though the
            // timestamp is still recorded.
            if (switchCameraModeClickedTimestamp - mainCameraClickedTimestamp > 1000) {
                switchCameraMode()
            }
        }
        binding.cueLsSwitchFrontBackCamera.setOnClickListener {
            if (shouldAllowClick(switchCameraClickedTimestamp).not()) return@setOnClickListener
            switchCameraClickedTimestamp = System.currentTimeMillis()
            switchCamera()
        }
        binding.cueLsMainCameraAction.setOnClickListener {
            if (shouldAllowClick(mainCameraClickedTimestamp).not()) return@setOnClickListener
            mainCameraClickedTimestamp = System.currentTimeMillis()
            handleViewEnabledStateOnClick(binding.cueLsMainCameraAction)
            handleMainCameraActionClick()
        }

        binding.cueLsSaveAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.cueLsMainCameraAction.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                // In video mode the button may still show the active icon set when recording
                // started, so it is reset to the inactive one.
                if (!isPhotoModeActive) {
                    binding.cueLsMainCameraAction.setImageResource(R.drawable.ic_record_video_inactive)
                }
                binding.cueLsMainCameraAction.visibility = View.VISIBLE
                updateViews()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun switchCameraMode() {
        if (isVideoRecordingInProgress()) return
        binding.mainLayout.visibility = View.GONE
        binding.animateInclude.animateLayout.visibility = View.VISIBLE

        swapButtonsAnimated {
            // hide animation after anim is finished
            binding.animateInclude.animateLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE

            // The mode flips only after the transition ends, so during those 300 ms the old mode
            // still drives the main button.
            setPhotoModeActive(!isPhotoModeActive)
            updateViews()
        }
    }

    fun swapButtonsAnimated(onAnimationEnd: () -> Unit) {
        val ctr = binding.animateInclude.animateLayout
        // Leaving photo mode targets cue_camera_controls_ani, while leaving video mode targets the
        // swap layout.
        val id = if (isPhotoModeActive) {
            R.layout.cue_camera_controls_ani
        } else {
            R.layout.cue_camera_controls_ani_swap
        }

        // Posted to run on a later main-thread pass rather than inside the click that made this
        // layout visible.
        ctr.post {
            // capture the current state
            ConstraintSet().clone(ctr)
            // load the destination constraints
            val toSet = ConstraintSet()
            toSet.clone(context, id)
            // apply animate changes
            val transition: ChangeBounds = ChangeBounds().apply {
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        // The caller's callback, which restores the real controls, runs only once
                        // the 300 ms bounds change has finished.
                        onAnimationEnd.invoke()
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                })
                duration = 300
            }

            // beginDelayedTransition has to precede applyTo so the constraint change is captured
            // and animated instead of applied at once.
            TransitionManager.beginDelayedTransition(ctr, transition);
            toSet.applyTo(ctr)
        }
    }

    fun switchCamera() {
        if (isVideoRecordingInProgress()) return
        handleViewEnabledStateOnClick(binding.cueLsSwitchFrontBackCamera)
        isUsingBackCamera = !isUsingBackCamera
        if (isUsingBackCamera) {
            listener?.switchToBackCamera()
        } else {
            listener?.switchToFrontCamera()
        }
        binding.cueLsSwitchFrontBackCamera.startAnimation(cameraAnimations.cameraFrontBackSwitchedAnimation)
    }

    /**
     * The earlier ticker is cancelled and the counter reset before a new main-looper handler is
     * made, so an old runnable does not keep counting.
     */
    fun startTimeUpdate() {
        stopTimeUpdate()
        videoRecordingSeconds = 0L
        // Setting the timestamp marks recording as in progress and opens the minimum-time window
        // checked by allowStopOfVideoRecording.
        videoRecordingStartedTimestamp = System.currentTimeMillis()
        updateTimeHandler?.removeCallbacksAndMessages(null)
        updateTimeHandler = Handler(Looper.getMainLooper())
        // Each tick adds one second, shows it and posts itself again, so it keeps running until
        // stopTimeUpdate removes it; after three ticks the label shows 3 seconds as formatted by
        // TimeUtils.
        updateTimeRunnable = Runnable {
            videoRecordingSeconds += 1
            updateVideoTime()
            scheduleVideoTimeUpdateInterval()
        }
        scheduleVideoTimeUpdateInterval()
    }

    fun updateVideoTime() {
        binding.cueCameraControlsModeLabel.text = TimeUtils.formatSecondsToTime(videoRecordingSeconds)
    }

    fun scheduleVideoTimeUpdateInterval() {
        updateTimeRunnable?.let { updateTimeHandler?.postDelayed(it, 1000L) }
    }

    fun stopTimeUpdate() {
        videoRecordingStartedTimestamp = 0L
        videoRecordingSeconds = 0L
        updateTimeRunnable?.let { updateTimeHandler?.removeCallbacks(it) }
    }

    /**
     * Called by the owner when recording really starts or stops; in this class the recording flag
     * changes only here, not on a main-button tap.
     */
    override fun updateRecordingState(isRecordingInProgress: Boolean) {
        this.isRecordingInProgress = isRecordingInProgress
        updateViewsOnRecordingProgress()
        if (isRecordingInProgress) {
            startTimeUpdate()
        } else {
            videoRecordingStartedTimestamp = 0L
            videoRecordingSeconds = 0L
            stopTimeUpdate()
        }
        updateViews()
    }


    fun updateViewsOnRecordingProgress() {
        // Mode and camera buttons are both disabled and faded out while recording, then re-enabled
        // and faded in when it ends.
        binding.cueLsSwitchCameraMode.isEnabled = !isRecordingInProgress
        binding.cueLsSwitchFrontBackCamera.isEnabled = !isRecordingInProgress

        if (isRecordingInProgress) {
            binding.cueLsSwitchCameraMode.animateAlpha(0f)
            binding.cueLsSwitchFrontBackCamera.animateAlpha(0f)
        } else {
            binding.cueLsSwitchCameraMode.animateAlpha(1f)
            binding.cueLsSwitchFrontBackCamera.animateAlpha(1f)
        }
    }

    fun handleMainCameraActionClick() {
        // Photo mode takes precedence; in video mode the choice follows the flag last reported
        // through updateRecordingState.
        if (isPhotoModeActive) {
            handleTakePhotoClicked()
        } else if (isRecordingInProgress) {
            handleStopVideoRecording()
        } else {
            handleStartVideoRecording()
        }
        updateViews()
    }

    fun handleTakePhotoClicked() {
        // With no listener nothing happens; a false result from takeAPhoto shows the permission
        // dialog instead of the save animation.
        listener?.let {
            if (it.takeAPhoto()) {
                binding.cueLsSaveAnimation.playAnimation()
            } else {
                alertNoStoragePermission()
            }
        }
    }

    fun handleStopVideoRecording() {
        // A stop tapped within the minimum recording time is ignored without feedback, and
        // recording continues.
        if (allowStopOfVideoRecording()) {
            listener?.stopVideoRecording()
            binding.cueLsSaveAnimation.playAnimation()
        }
    }

    fun handleStartVideoRecording() {
        binding.cueLsMainCameraAction.setImageResource(R.drawable.ic_record_video_active)
        listener?.startVideoRecording()
    }

    private fun setPhotoModeActive(value: Boolean) {
        // Returns early on an unchanged value; otherwise the main button shows the new mode and
        // the mode button shows the other one.
        if (this.isPhotoModeActive == value) return

        this.isPhotoModeActive = value
        if (this.isPhotoModeActive) {
            binding.cueLsMainCameraAction.setImageResource(R.drawable.ic_take_photo_active)
            binding.cueLsSwitchCameraMode.setImageResource(R.drawable.ic_record_video_inactive)
        } else {
            binding.cueLsMainCameraAction.setImageResource(R.drawable.ic_record_video_inactive)
            binding.cueLsSwitchCameraMode.setImageResource(R.drawable.ic_take_photo_active)
        }
    }

    fun updateViews() {
        // In video mode the elapsed time is written first and then replaced by the video label
        // unless recording, so the timer shows only during recording.
        if (isPhotoModeActive) {
            binding.cueCameraControlsModeLabel.setText(R.string.camera_action_photo)
        } else {
            updateVideoTime()
            if (!isRecordingInProgress) {
                binding.cueCameraControlsModeLabel.setText(R.string.camera_action_video)
            }
        }
    }

    fun allowStopOfVideoRecording(): Boolean {
        if (videoRecordingStartedTimestamp != 0L) {
            // With MIN_RECORDING_TIME at 1500, a start at 10,000 ms rejects a stop at 11,500 ms, a
            // difference of 1500, and allows one at 11,501 ms.
            return if (System.currentTimeMillis() - videoRecordingStartedTimestamp <= BaseCameraControlsView.MIN_RECORDING_TIME) {
                // Disable stopping of recording during this time
                false
            } else {
                true
            }
        }

        return true
    }

    fun handleViewEnabledStateOnClick(view: View?, delay: Long = 300L) {
        // The view is disabled now and re-enabled after delay milliseconds through the view's own
        // handler.
        view?.setEnabled(false)

        getHandler().postDelayed({
            view?.setEnabled(true)
        }, delay)
    }

    fun shouldAllowClick(timestamp: Long): Boolean {
        // Accepts a click only if more than 500 ms have passed since timestamp; exactly 500 ms is
        // rejected.
        val difference = System.currentTimeMillis() - timestamp
        return difference > 500
    }

    fun alertNoStoragePermission() {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(R.string.enable_photos_permission_title)
        dialogBuilder.setMessage(R.string.enable_photos_permission_message)
        dialogBuilder.setPositiveButton(R.string.enable_photos_permission_action
        ) { _, _ ->
            context.openAppSystemSettings()
        }
        dialogBuilder.show()
    }
}
