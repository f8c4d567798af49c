/*
 * Member-less final class; its instances carry no data or behaviour.
 */
package com.torsano.placeholder;

public final class EmptyMarker {
}
