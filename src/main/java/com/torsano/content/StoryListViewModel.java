/*
 * View model whose only state is a mutable state flow seeded with the default StoryListData, so
 * collectors see that default before any update.
 */
package com.torsano.content;

import com.torsano.ui.list.StoryListData;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StoryListViewModel extends BaseViewModel {

    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(
            StoryListData.Companion.getDEFAULT());

}
