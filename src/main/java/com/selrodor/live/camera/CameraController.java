/*
 * Switches the torch of the first camera whose characteristics report a flash, and remembers the
 * last state it set. A strobe blinks the torch from a main-looper handler: each new strobe cancels
 * earlier ones, then reschedules itself every period until its end time passes.
 */
package com.selrodor.live.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import com.selrodor.live.utils.cue.CUELogger;

/**
 * The torch of the first camera that has a flash, through CameraManager; strobe blinks it.
 */
public class CameraController implements FlashLight {
    private static final String TAG = "CameraController";
    private final CameraManager mCameraManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Records only the last state set successfully; it is never read back from the camera.
     */
    private boolean mTorchOn;

    public CameraController(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void torchOn() {
        setTorch(true);
    }

    @Override
    public void torchOff() {
        setTorch(false);
    }

    /**
     * After delay ms, switches the torch every period ms for duration ms, then leaves it off.
     */
    public void strobe(int delay, long duration, int period) {
        stopStrobe();
        // The end is counted on the uptime clock from this call and includes the delay. For
        // example, delay 100 and duration 1000 end about 1100 ms later.
        final long end = android.os.SystemClock.uptimeMillis() + delay + duration;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (android.os.SystemClock.uptimeMillis() >= end) {
                    torchOff();
                    return;
                }
                // Each pass flips the last state set. With period 50, the torch changes every 50
                // ms, which is 20 changes per second.
                setTorch(!mTorchOn);
                mHandler.postDelayed(this, period);
            }
        }, delay);
    }

    public void stopStrobe() {
        // Removes every callback on this handler, which only the strobe uses. The torch is left in
        // whatever state it was in.
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isTorchOn() {
        return mTorchOn;
    }

    private void setTorch(boolean on) {
        try {
            // Only the first camera with a flash is switched; the loop returns right after it.
            for (String id : mCameraManager.getCameraIdList()) {
                final Boolean flash = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    mCameraManager.setTorchMode(id, on);
                    mTorchOn = on;
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            // Access errors and unknown camera ids are logged, not thrown, and mTorchOn keeps its
            // old value.
            CUELogger.INSTANCE.w(TAG, "No torch", e);
        }
    }
}
