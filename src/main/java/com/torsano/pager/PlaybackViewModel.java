/*
 * View model with two mutable state flows and a flow that combines them through
 * BoolStringPairLambda. The loading flow starts false and the selection flow starts null.
 * hasLoaded starts false and is not changed in this class.
 */
package com.torsano.pager;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlaybackViewModel extends ViewModel {

    public final Flow combinedState;
    public final MutableStateFlow loadingState;
    public final MutableStateFlow selectedItem;

    public boolean hasLoaded;

    @Inject
    public PlaybackViewModel() {
        MutableStateFlow loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loadingState = loading;
        MutableStateFlow selected = StateFlowKt.MutableStateFlow(null);
        this.selectedItem = selected;
        // Combine emits once both sources hold a value, which state flows do at once, and emits
        // again whenever either changes.
        this.combinedState = FlowKt.flowCombine(loading, selected, new BoolStringPairLambda());
    }

}
