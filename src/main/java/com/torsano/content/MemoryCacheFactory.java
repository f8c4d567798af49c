/*
 * Returns a fresh, empty MemoryCache2 on every get(), so this factory never shares caches.
 */
package com.torsano.content;

import dagger.internal.Factory;

public final class MemoryCacheFactory implements Factory<Cache2> {

    @Override
    public final Cache2 get() {
        return new MemoryCache2();
    }
}
