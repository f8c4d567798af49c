/*
 * Class with no members; its instances carry no state.
 */
package com.torsano.clips;

public final class EmptyMarker {}
