/*
 * Runs selfie cam photo work off the main thread and reports each outcome once through a
 * SingleLiveEvent. savePhoto and preparePicture call SelfieCamUtils on the disk executor and post
 * their results from there. share does no I/O; it only delays a link on the main looper. Apart
 * from the context it was given, the repository keeps no state.
 */
package com.selrodor.live.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.cue.SelfieCamUtils;
import com.selrodor.live.viewmodel.base.SingleLiveEvent;

/**
 * Repository to handle sharing operations.
 */

public class SelfieCamRepository {
    /**
     * Width and height of the 4:5 ratio passed to SelfieCamUtils.preparePicture.
     */
    public static final int CAMERA_ASPECT_RATION_WIDTH = 4;
    public static final int CAMERA_ASPECT_RATION_HEIGHT = 5;

    /**
     * Delay in milliseconds, the unit postDelayed takes, before share posts a non-null link; 5000
     * is five seconds.
     */
    public static final int FORWARD_TO_DELAY = 5000;

    public final Context mContext;

    public SelfieCamRepository(Context context) {
        mContext = context;
    }

    public LiveData<SelfieCamUtils.Image> savePhoto(final PhotoBundle photoBundle) {
        final SingleLiveEvent<SelfieCamUtils.Image> saved = new SingleLiveEvent<>();

        AppExecutors.getInstance().diskIO().execute(() -> {
            SelfieCamUtils.Image photo = SelfieCamUtils.savePhoto(mContext, photoBundle.data, photoBundle.rotation, true);
            saved.postValue(photo);
        });

        return saved;
    }

    public LiveData<Pair<String, Uri>> preparePicture(final PictureBundle pictureBundle) {
        final SingleLiveEvent<Pair<String, Uri>> saved = new SingleLiveEvent<>();

        AppExecutors.getInstance().diskIO().execute(() -> {
            Uri picture = SelfieCamUtils.preparePicture(mContext, pictureBundle.photo, pictureBundle.filter, pictureBundle.rotation, CAMERA_ASPECT_RATION_WIDTH, CAMERA_ASPECT_RATION_HEIGHT);
            // A null Uri posts nothing, so observers get no value when preparation fails. On
            // success the caller's type string is paired with the Uri.
            if (picture != null) {
                saved.postValue(new Pair<>(pictureBundle.type, picture));
            }
        });

        return saved;
    }

    public LiveData<String> share(String link) {
        final SingleLiveEvent<String> result = new SingleLiveEvent<>();

        // A null link is posted at once; any other link is posted from the main thread after
        // FORWARD_TO_DELAY.
        if (link == null) {
            result.postValue(null);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                result.postValue(link);
            }, FORWARD_TO_DELAY);
        }

        return result;
    }

    public static class PhotoBundle {
        public final byte[] data;
        public final int rotation;

        public PhotoBundle(byte[] data, int rotation) {
            this.data = data;
            this.rotation = rotation;
        }
    }

    public static class PictureBundle {
        public final String type;
        public final Uri photo;
        public final String filter;
        public final int rotation;

        public PictureBundle(String type, Uri photo, String filter, int rotation) {
            this.type = type;
            this.photo = photo;
            this.filter = filter;
            this.rotation = rotation;
        }
    }
}
