/*
 * Creates CUEToneViewModel instances wired to a shared CUEDataViewModel's cue data, and rejects
 * any other requested class with IllegalArgumentException.
 */
package com.selrodor.live.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CUEViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final CUEDataViewModel mDataViewModel;

    public CUEViewModelFactory(final CUEDataViewModel viewModel) {
        super(viewModel.getApplication());
        this.mDataViewModel = viewModel;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, and
        // that request still receives a CUEToneViewModel.
        if (modelClass.isAssignableFrom(CUEToneViewModel.class)) {
            //noinspection unchecked
            final CUEToneViewModel model = new CUEToneViewModel(mDataViewModel.getApplication());
            // Hooks the new model to the data view model's cue data before handing it out.
            model.watch(mDataViewModel.getCueData());
            return (T) model;
        }
        throw new IllegalArgumentException("Can't create instance of " + modelClass.getName());
    }
}
