package com.torsano.pager;

import com.torsano.actionsheet.Contract;

/**
 * Wraps one clip page (ChoiceScreen) as a Contract; the reference is fixed at construction.
 */
public final class ComponentHolder implements Contract {
    public final ChoiceScreen component;
    public ComponentHolder(ChoiceScreen choiceScreen) {
        super();
        this.component = choiceScreen;
    }
}
