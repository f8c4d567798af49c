package com.torsano.pager;

import com.torsano.player.PlayerEventSink;

/**
 * Implementation of PlayerEventSink backed by the clip page (ChoiceScreen).
 */
public final class StateHolderBinding implements PlayerEventSink {

    /**
     * The backing clip page.
     */
    public final ChoiceScreen state;

    /**
     * Stores the view model reference as given, without copying or checking it.
     */
    public StateHolderBinding(ChoiceScreen choiceScreen) {
        this.state = choiceScreen;
    }
}
