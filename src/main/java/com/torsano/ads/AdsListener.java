/*
 * Empty interface; AdsContainerRegistry returns lists of it per pager page.
 */
package com.torsano.ads;

public interface AdsListener {
}
