/*
 * Turns demo requests into a LiveData string. Each prepareDemoBundle call sets a new request
 * bundle, and a switchMap over it asks the repository to prepare that bundle; getDemoTrigger
 * exposes the result.
 */
package com.selrodor.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.repository.DemoRepository;

public class CUEDemoViewModel extends AndroidViewModel {
    public final MutableLiveData<DemoRepository.DemoTriggerBundle> mRequest = new MutableLiveData<>();
    public final LiveData<String> mResponse;
    public DemoRepository mDemoRepository;

    public CUEDemoViewModel(@NonNull Application application) {
        super(application);
        mDemoRepository = new DemoRepository(application);
        // switchMap calls the repository only while mResponse is observed, and drops the previous
        // result when a new request arrives, so observers see only the latest request's output.
        mResponse = Transformations.switchMap(mRequest, input -> mDemoRepository.prepareDemoBundle(input));
    }

    public LiveData<String> getDemoTrigger() {
        return mResponse;
    }

    public void prepareDemoBundle(CUEData data, int type) {
        mRequest.setValue(new DemoRepository.DemoTriggerBundle(data, type));
    }
}
