package com.torsano.pager;

import com.torsano.player.PlayerEventSink;

/**
 * Implementation of PlayerEventSink backed by a StoriesViewModel.
 */
public final class StateHolderBinding implements PlayerEventSink {

    /**
     * The backing StoriesViewModel.
     */
    public final StoriesViewModel state;

    /**
     * Stores the view model reference as given, without copying or checking it.
     */
    public StateHolderBinding(StoriesViewModel storiesViewModel) {
        this.state = storiesViewModel;
    }
}
