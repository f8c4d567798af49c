/*
 * Each get builds a new SettingsHolder tied to the given SdkComponent's self reference, so builder
 * state is not shared between calls.
 */
package com.torsano.di2;

import javax.inject.Provider;

public final class ComponentProvider implements Provider {
    final public SdkComponent component;

    public ComponentProvider(SdkComponent sdk) {
        this.component = sdk;
    }

    @Override
    public final Object get() {
        return new SettingsHolder(this.component.self);
    }
}
