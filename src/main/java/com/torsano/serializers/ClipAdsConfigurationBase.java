/*
 * Holds the ClipAdsConfiguration companion and a lazy value from
 * ClipAdsConfigurationSerializerProvider.INSTANCE. In PUBLICATION mode, several threads may run
 * the initializer, but only the first result is kept. The constructors do nothing beyond creating
 * the object.
 */
package com.torsano.serializers;

import com.torsano.domain.settings.entities.ClipAdsConfiguration$Companion;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class ClipAdsConfigurationBase {

    public static final ClipAdsConfiguration$Companion Companion = new ClipAdsConfiguration$Companion();

    public static final Lazy defaultLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ClipAdsConfigurationSerializerProvider.INSTANCE);

    public ClipAdsConfigurationBase() {
    }

    public ClipAdsConfigurationBase(Object marker) {
        this();
    }

    public ClipAdsConfigurationBase(int i) {
    }
}
