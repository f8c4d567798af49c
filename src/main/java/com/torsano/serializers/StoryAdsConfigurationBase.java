/*
 * Holds the StoryAdsConfiguration companion and a lazy value from a new
 * StoryAdsConfigurationSerializerProvider. PUBLICATION mode allows concurrent initializer runs but
 * keeps only the first result. The constructors do nothing beyond creating the object.
 */
package com.torsano.serializers;

import com.torsano.domain.settings.entities.StoryAdsConfiguration$Companion;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class StoryAdsConfigurationBase {

    public static final StoryAdsConfiguration$Companion Companion = new StoryAdsConfiguration$Companion();

    public static final Lazy defaultLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new StoryAdsConfigurationSerializerProvider());

    public StoryAdsConfigurationBase() {
    }

    public StoryAdsConfigurationBase(Object marker) {
        this();
    }

    public StoryAdsConfigurationBase(int i) {
    }
}
