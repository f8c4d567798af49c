package com.torsano.components;

import com.torsano.ads.AdsKey;

/**
 * Builds the dependency container of one scope: settings(key) names the scope, build() makes its container.
 */
public interface ComponentBuilder {
    ComponentBuilder settings(AdsKey key);

    ScopeContainer build();
}
