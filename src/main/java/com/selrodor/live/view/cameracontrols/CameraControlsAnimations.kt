/*
 * Loads the four camera-control view animations once per instance, so the controls view reuses the
 * same Animation objects on every click.
 */
package com.selrodor.live.view.cameracontrols

import android.content.Context
import android.view.animation.Animation
import com.selrodor.live.R
import com.selrodor.live.extension.loadAnimation

class CameraControlsAnimations(context: Context) {
    val cameraButtonPressAnimation: Animation = context.loadAnimation(R.anim.cue_take_photo_button_pressed_animation)
    /**
     * fillAfter keeps the view in its final animated state after the animation ends; the
     * button-press animation lacks it and snaps back.
     */
    val recordingStartedAnimation: Animation = context.loadAnimation(R.anim.cue_video_recording_started_animation).apply { fillAfter = true }
    val recordingEndedAnimation: Animation = context.loadAnimation(R.anim.cue_video_recording_ended_animation).apply { fillAfter = true }
    val cameraFrontBackSwitchedAnimation: Animation =
        context.loadAnimation(R.anim.cue_camera_front_back_switched_animation).apply { fillAfter = true }
}
