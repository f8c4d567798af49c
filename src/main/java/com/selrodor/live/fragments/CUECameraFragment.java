package com.selrodor.live.fragments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selrodor.live.camera.CameraController;
import com.selrodor.live.model.CUETone;

/**
 * Base of the screens that use the camera's torch; each names the camera it wants (-1: none, only the torch).
 */
public abstract class CUECameraFragment extends CUEToneTriggerableFragment {
    protected CameraController cameraController;

    public abstract int getCameraType();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        cameraController = new CameraController(context);
    }

    @Override
    public void onDetach() {
        cameraController.torchOff();
        super.onDetach();
    }

    @NonNull
    @Override
    public CUETone getTone() {
        return super.getTone();
    }

    public CameraController getCameraController() {
        return cameraController;
    }
}
