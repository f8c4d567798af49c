/*
 * Holds two static slots: a ComponentBase and a ScopeContainer.
 */
package com.torsano.di2;

import com.torsano.components.ScopeContainer;

public abstract class ComponentHolder {
    public static ComponentBase appConfig;
    public static ScopeContainer component;
}
