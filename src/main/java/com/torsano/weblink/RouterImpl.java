/*
 * Router implementation that keeps the RouterFactory it was given at construction.
 */
package com.torsano.weblink;

public final class RouterImpl implements Router {
    
    public final RouterFactory router;
    
    public RouterImpl(RouterFactory router) {
        this.router = router;
    }
}
