/*
 * Drives two view-model flags from story-list load callbacks: a load start clears isLoading and
 * isReady, and completion sets isReady true and derives isLoading from the item count and the
 * current content type.
 */
package com.torsano.search2;

import com.torsano.domain.entities.Error;
import com.torsano.ui.list.StorytellerListViewDelegate;
import com.torsano.ui.search.ContentType;
import com.torsano.ui.search.SearchFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchStoriesDelegate implements StorytellerListViewDelegate {
    public final SearchFragment searchFragment;

    public SearchStoriesDelegate(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onDataLoadComplete(boolean success, Error error, int itemCount) {
        SearchFragment searchFragment = this.searchFragment;
        searchFragment.getViewModel().isReady().setValue(Boolean.TRUE);
        MutableStateFlow stateFlow = this.searchFragment.getViewModel().isLoading();
        // True only when items loaded and the selected content type is not STORIES; for example 3
        // items with CLIPS gives true, while 0 items or STORIES gives false.
        boolean hasOtherContent = false;
        if (itemCount > 0 && this.searchFragment.getViewModel().currentInput().getFilterSettings().getContentType() != ContentType.STORIES) {
            hasOtherContent = true;
        }
        stateFlow.setValue(Boolean.valueOf(hasOtherContent));
    }

    @Override
    public final void onDataLoadStarted() {
        SearchFragment searchFragment = this.searchFragment;
        MutableStateFlow stateFlow = searchFragment.getViewModel().isLoading();
        // One Boolean.FALSE is written to both flags, isLoading first.
        Boolean bool = Boolean.FALSE;
        stateFlow.setValue(bool);
        this.searchFragment.getViewModel().isReady().setValue(bool);
    }

    @Override
    public final void onPlayerDismissed() {
    }
}
