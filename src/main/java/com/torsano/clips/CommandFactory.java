/*
 * Factory whose get() returns the same CategoryFilter.INSTANCE on every call.
 */
package com.torsano.clips;

import dagger.internal.Factory;

public final class CommandFactory implements Factory {
    @Override
    public final Object get() {
        return CategoryFilter.INSTANCE;
    }
}
