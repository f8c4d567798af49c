/*
 * Creates a new AndroidLogger2 instance each time get is called.
 */
package com.torsano.logging;

import dagger.internal.Factory;

public final class AndroidLoggerFactory implements Factory {

    @Override
    public final Object get() {
        return new AndroidLogger2();
    }
}
