/*
 * Routes selfie camera work through the repository: saving photo bytes, preparing a picture with a
 * filter, and sharing a link. Each action sets a request LiveData, and a switchMap over it calls
 * the matching repository method, so each getter returns the latest result. sendToVideoBoard is
 * the only action that bypasses LiveData and calls CUEShareWorkerUtils directly.
 */
package com.selrodor.live.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selrodor.live.repository.SelfieCamRepository;
import com.selrodor.live.repository.SelfieCamRepository.PhotoBundle;
import com.selrodor.live.repository.SelfieCamRepository.PictureBundle;
import com.selrodor.live.utils.cue.CUEShareWorkerUtils;
import com.selrodor.live.utils.cue.SelfieCamUtils;

import kotlin.jvm.functions.Function1;

public class CUESelfieCamViewModel extends AndroidViewModel {
    public final MutableLiveData<PhotoBundle> mPhotoRequest = new MutableLiveData<>();
    public final LiveData<SelfieCamUtils.Image> mPhotoResponse;
    public final MutableLiveData<PictureBundle> mPictureRequest = new MutableLiveData<>();
    public final LiveData<Pair<String, Uri>> mPictureResponse;
    public final MutableLiveData<String> mShareRequest = new MutableLiveData<>();
    public final LiveData<String> mShareResponse;
    public SelfieCamRepository mSelfieCamRepository;

    public CUESelfieCamViewModel(@NonNull Application application) {
        super(application);
        mSelfieCamRepository = new SelfieCamRepository(application);
        // The anonymous Function1 objects act as the mapping functions. switchMap invokes them
        // only while the matching response is observed, and drops the previous result when a new
        // request arrives.
        mPhotoResponse = Transformations.switchMap(mPhotoRequest, new Function1<PhotoBundle, LiveData<SelfieCamUtils.Image>>() {
            @Override
            public LiveData<SelfieCamUtils.Image> invoke(PhotoBundle input) {
                return mSelfieCamRepository.savePhoto(input);
            }
        });
        mPictureResponse = Transformations.switchMap(mPictureRequest, new Function1<PictureBundle, LiveData<Pair<String, Uri>>>() {
            @Override
            public LiveData<Pair<String, Uri>> invoke(PictureBundle input) {
                return mSelfieCamRepository.preparePicture(input);
            }
        });
        mShareResponse = Transformations.switchMap(mShareRequest, new Function1<String, LiveData<String>>() {
            @Override
            public LiveData<String> invoke(String input) {
                return mSelfieCamRepository.share(input);
            }
        });
    }

    public LiveData<SelfieCamUtils.Image> getPhoto() {
        return mPhotoResponse;
    }

    public LiveData<Pair<String, Uri>> getPicture() {
        return mPictureResponse;
    }

    public LiveData<String> getShare() {
        return mShareResponse;
    }

    /**
     * rotation is carried in the PhotoBundle unchanged.
     */
    public void savePicture(byte[] data, int rotation) {
        // setValue requires the main thread. While getPhoto is observed, each call makes switchMap
        // call savePhoto once with the new bundle.
        mPhotoRequest.setValue(new PhotoBundle(data, rotation));
    }

    public void preparePicture(String type, Uri photo, String filter) {
        // The fourth PictureBundle argument is fixed at 0 on this path; type, photo Uri and filter
        // name pass through unchanged.
        mPictureRequest.setValue(new PictureBundle(type, photo, filter, 0));
    }

    public void share(String link) {
        // The link string is the whole request, and getShare emits whatever share returns for it.
        mShareRequest.setValue(link);
    }

    public void sendToVideoBoard(int index, Uri uri) {
        // Runs outside the LiveData flow, so no result comes back to this view model.
        CUEShareWorkerUtils.share(getApplication(), index, uri);
    }
}
