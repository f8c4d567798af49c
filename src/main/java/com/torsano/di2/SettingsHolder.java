/*
 * Builder for a per-scope StorytellerComponent. settings stores the key and returns this for
 * chaining, and build passes the parent component, a new AppModule and that key. If settings is
 * never called, build passes null.
 */
package com.torsano.di2;

import com.torsano.ads.AdsKey;

public final class SettingsHolder implements com.torsano.components.ComponentBuilder {
    public final com.torsano.di2.SdkComponent component;
    public AdsKey settings;

    public SettingsHolder(com.torsano.di2.SdkComponent sdk) {
        this.component = sdk;
    }

    @Override
    public SettingsHolder settings(AdsKey key) {
        this.settings = key;
        return this;
    }

    /**
     * A new per-scope graph for the key given to settings.
     */
    @Override
    public StorytellerComponent build() {
        return new StorytellerComponent(this.component, new AppModule(), this.settings);
    }
}
