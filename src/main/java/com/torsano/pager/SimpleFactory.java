/*
 * A Dagger factory whose get returns a new SettingsHolder on every call.
 */
package com.torsano.pager;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory {
    @Override
    public Object get() {
        return new SettingsHolder();
    }
}
