/*
 * Empty final class; Constants exposes one shared instance of it.
 */
package com.torsano.preferences;

public final class Builder {

    public Builder() {

    }
}
