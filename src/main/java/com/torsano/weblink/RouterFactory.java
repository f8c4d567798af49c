/*
 * Keeps the StorageFactory passed to its constructor in a public final field typed as a raw
 * Provider.
 */
package com.torsano.weblink;

import com.torsano.support.StorageFactory;

import javax.inject.Provider;

public final class RouterFactory {
    
    public final Provider router;
    
    public RouterFactory(StorageFactory router) {
        this.router = router;
    }
    
}
