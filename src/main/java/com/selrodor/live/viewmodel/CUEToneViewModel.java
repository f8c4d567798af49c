/*
 * Thin view model over CUEToneLiveData: every method forwards to it, and getTrigger exposes that
 * same object as the tone stream. The factory calls watch with the shared CUEData LiveData right
 * after construction.
 */
package com.selrodor.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUETone;

public class CUEToneViewModel extends AndroidViewModel {
    public final CUEToneLiveData mToneLiveData;

    public CUEToneViewModel(@NonNull Application application) {
        super(application);
        mToneLiveData = new CUEToneLiveData(application);
    }

    public LiveData<CUETone> getTrigger() {
        return mToneLiveData;
    }

    public void processToneFromLightShow(int symbol) {
        mToneLiveData.processToneFromLightShow(symbol);
    }

    public void processTone(String toneSymbol) {
        mToneLiveData.processTone(toneSymbol);
    }

    public void processTriggerFromLightShow(String symbol) {
        mToneLiveData.processTriggerFromLightShow(symbol);
    }

    public void watch(LiveData<CUEData> mCUEDataLiveData) {
        mToneLiveData.watchData(mCUEDataLiveData);
    }

    public void onLightShowCanceledByUser() {
        // A user cancel clears the tone that CUEToneLiveData has kept saved.
        mToneLiveData.clearSavedTone();
    }
}
