package com.selrodor.live.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the device's camera (a device, which this program does not drive): every picture it takes is a
 * plain frame, light grey from the back camera and dark grey from the front one, as a JPEG the way a camera
 * hands it over.
 */
public class SelfieCamera {
    private static final int WIDTH = 800;
    private static final int HEIGHT = 600;
    private boolean mFront = true;

    public void setFront(boolean front) {
        mFront = front;
    }

    public boolean isFront() {
        return mFront;
    }

    /** How far the sensor's picture is turned from upright, in degrees. */
    public int getRotation() {
        return mFront ? 270 : 90;
    }

    public byte[] takePicture() {
        final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(mFront ? Color.DKGRAY : Color.LTGRAY);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
