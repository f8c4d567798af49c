/*
 * Empty interface implemented by DefaultAction and NoOpAction; it types ErrorEventBus's flow.
 */
package com.torsano.support;

public interface ActionType {
}
