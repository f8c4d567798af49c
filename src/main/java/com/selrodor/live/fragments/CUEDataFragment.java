/*
 * Base fragment that, once its view exists, sets up the host's support action bar and observes the
 * activity-scoped CUEDataViewModel config. Each value goes to onCUEDataUpdate until the view is
 * destroyed. Subclasses override the three hooks; by default data is ignored, the bar shows an up
 * arrow and back is not consumed.
 */
package com.selrodor.live.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.viewmodel.CUEDataViewModel;

/**
 * Base of the SDK's screens: gets the config of its activity's CUEDataViewModel for as long as its view lives, and
 * sets up the activity's action bar.
 */
public abstract class CUEDataFragment extends Fragment implements OnBackPressListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only an AppCompatActivity that has a support action bar reaches prepareActionBar; other
        // hosts skip it.
        if (getActivity() instanceof AppCompatActivity) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) prepareActionBar(actionBar);
        }
        new ViewModelProvider(requireActivity()).get(CUEDataViewModel.class).getCueData()
                .observe(getViewLifecycleOwner(), this::onCUEDataUpdate);
    }

    public void onCUEDataUpdate(CUEData cueData) {
    }

    public void prepareActionBar(ActionBar actionbar) {
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }
}
