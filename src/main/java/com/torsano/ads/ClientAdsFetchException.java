/*
 * RuntimeException with a fixed message, shared as INSTANCE, whose stack trace is captured once,
 * at class initialisation.
 */
package com.torsano.ads;

public final class ClientAdsFetchException extends RuntimeException {
  public static final ClientAdsFetchException INSTANCE;

  static {
    final ClientAdsFetchException value = new ClientAdsFetchException();
    INSTANCE = value;
  }

  public ClientAdsFetchException() {
    super("Error fetching client ads");
  }
}
