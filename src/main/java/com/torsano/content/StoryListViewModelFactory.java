/*
 * Creates a new StoryListViewModel per get() call, exposed only as BaseViewModel.
 */
package com.torsano.content;

import dagger.internal.Factory;

public final class StoryListViewModelFactory implements Factory<BaseViewModel> {

    @Override
    public final BaseViewModel get() {
        return new StoryListViewModel();
    }

}
