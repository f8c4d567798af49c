/*
 * Drives two view-model flags from clip-list load callbacks: a load start clears isErrorVisible
 * and isKeyboardVisible, and completion sets isKeyboardVisible true and derives isErrorVisible
 * from the item count and the current content type.
 */
package com.torsano.search2;

import com.torsano.domain.entities.Error;
import com.torsano.ui.list.StorytellerListViewDelegate;
import com.torsano.ui.search.ContentType;
import com.torsano.ui.search.SearchFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchClipsDelegate implements StorytellerListViewDelegate {
    public final SearchFragment searchFragment;

    public SearchClipsDelegate(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onDataLoadComplete(boolean success, Error error, int itemCount) {
        SearchFragment searchFragment = this.searchFragment;
        searchFragment.getViewModel().isKeyboardVisible().setValue(Boolean.TRUE);
        MutableStateFlow stateFlow = this.searchFragment.getViewModel().isErrorVisible();
        // True only when items loaded and the selected content type is not CLIPS; for example 4
        // items with STORIES gives true, while 0 items or CLIPS gives false.
        boolean hasOtherContent = false;
        if (itemCount > 0 && this.searchFragment.getViewModel().currentInput().getFilterSettings().getContentType() != ContentType.CLIPS) {
            hasOtherContent = true;
        }
        stateFlow.setValue(Boolean.valueOf(hasOtherContent));
    }

    @Override
    public final void onDataLoadStarted() {
        SearchFragment searchFragment = this.searchFragment;
        MutableStateFlow stateFlow = searchFragment.getViewModel().isErrorVisible();
        // One Boolean.FALSE is written to both flags, the error flag first.
        Boolean bool = Boolean.FALSE;
        stateFlow.setValue(bool);
        this.searchFragment.getViewModel().isKeyboardVisible().setValue(bool);
    }

    @Override
    public final void onPlayerDismissed() {
    }
}
