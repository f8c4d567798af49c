package com.torsano.pager;

import com.torsano.actionsheet.Contract;

/**
 * Wraps one StoriesViewModel as a Contract; the reference is fixed at construction.
 */
public final class ComponentHolder implements Contract {
    public final StoriesViewModel component;
    public ComponentHolder(StoriesViewModel storiesViewModel) {
        super();
        this.component = storiesViewModel;
    }
}
