/*
 * BaseImageListener subclass adding no behavior, shared through the INSTANCE field.
 */
package com.torsano.support;

public final class EmptyImageListener extends BaseImageListener {
   public static final EmptyImageListener INSTANCE = new EmptyImageListener();

   public EmptyImageListener() {
      super(0);
   }
}
