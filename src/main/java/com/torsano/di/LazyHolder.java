package com.torsano.di;

import com.torsano.contracts.Contract;

import kotlin.Lazy;
import kotlin.LazyKt;

// Holder class implementing a contract with lazy initialization
public final class LazyHolder implements Contract {
    /**
     * Created by LazyHolderInitializer on first access, not at construction.
     */
    public final Lazy lazyValue = LazyKt.lazy(LazyHolderInitializer.INSTANCE);
}
