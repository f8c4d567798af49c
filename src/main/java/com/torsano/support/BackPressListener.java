/*
 * Callback interface with one method, invoked for a clip back press.
 */
package com.torsano.support;

public interface BackPressListener {
   void onClipBackPressed();
}
