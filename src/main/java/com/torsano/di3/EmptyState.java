/*
 * Empty final class with no members; QuadFactory passes an instance into AdsUseCases.
 */
package com.torsano.di3;

public final class EmptyState {
}
