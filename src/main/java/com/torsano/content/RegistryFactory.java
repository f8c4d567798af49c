/*
 * Produces a new RegistryImpl on each get() call, exposed only as Registry.
 */
package com.torsano.content;

import dagger.internal.Factory;

public final class RegistryFactory implements Factory<Registry> {

    @Override
    public final Registry get() {
        return new RegistryImpl();
    }

}
