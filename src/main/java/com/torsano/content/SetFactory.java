/*
 * Returns a new, empty SetImpl each time get() is called.
 */
package com.torsano.content;

import dagger.internal.Factory;

public final class SetFactory implements Factory<Set2> {

    @Override
    public final Set2 get() {
        return new SetImpl();
    }

}
