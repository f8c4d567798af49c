/*
 * Abstract Coil ImageRequest listener whose int constructor ignores its argument and delegates to
 * the no-arg one.
 */
package com.torsano.support;

import coil.request.ImageRequest;

public abstract class BaseImageListener implements ImageRequest.Listener {
   public BaseImageListener(int ignored) {
      this();
   }

   public BaseImageListener() {
   }
}
