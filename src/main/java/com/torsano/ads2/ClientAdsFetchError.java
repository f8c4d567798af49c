/*
 * Unchecked exception with a fixed message, also available as a shared INSTANCE.
 */
package com.torsano.ads2;

public final class ClientAdsFetchError extends RuntimeException {
    public static final ClientAdsFetchError INSTANCE = new ClientAdsFetchError();

    public ClientAdsFetchError() {
        super("Error fetching client ads");
    }
}
