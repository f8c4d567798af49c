/*
 * Feature component implementation that only holds the FeatureProviders it is given.
 */
package com.torsano.pager;

public final class FeatureBinding implements FeatureComponent {

    public final FeatureProviders providers;

    public FeatureBinding(FeatureProviders featureProviders) {
        this.providers = featureProviders;
    }
}
