/*
 * Declares switching a torch on and off.
 */
package com.selrodor.live.camera;

public interface FlashLight {
    void torchOn();
    void torchOff();
}
