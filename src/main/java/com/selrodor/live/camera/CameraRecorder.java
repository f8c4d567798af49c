/*
 * Declares a camera recorder taking a destination directory, duration and orientations, with
 * start, stop returning a Uri, state and release.
 */
package com.selrodor.live.camera;

import android.net.Uri;

import java.io.File;

public interface CameraRecorder {
    boolean prepare(File destDir, int duration,int orientation, int sensorLeftOrientation, int sensorRightOrientation);
    void startRecording();
    Uri stopRecording();
    boolean isRecording();
    void release();
}
