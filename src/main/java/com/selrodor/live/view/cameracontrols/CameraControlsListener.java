/*
 * Callbacks to switch between front and back camera, take a photo, and start or stop video
 * recording.
 */
package com.selrodor.live.view.cameracontrols;

public interface CameraControlsListener {
    void switchToFrontCamera();

    void switchToBackCamera();

    boolean takeAPhoto();

    void startVideoRecording();

    void stopVideoRecording();
}
