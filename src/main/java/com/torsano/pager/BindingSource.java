package com.torsano.pager;

/**
 * Marker interface.
 */
public interface BindingSource {
}
