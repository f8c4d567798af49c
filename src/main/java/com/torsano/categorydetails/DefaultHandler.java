/*
 * Implements the memberless Handler2 and exposes the Holder it was constructed with.
 */
package com.torsano.categorydetails;

public final class DefaultHandler implements Handler2 {
    public final Holder holder;

    public DefaultHandler(Holder holder) {
        this.holder = holder;
    }
}
