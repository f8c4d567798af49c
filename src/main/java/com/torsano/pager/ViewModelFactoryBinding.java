/*
 * Marker implementation that only keeps the ViewModelFactories instance it is given.
 */
package com.torsano.pager;

public final class ViewModelFactoryBinding implements EmptyMarker {

    public final ViewModelFactories factories;

    public ViewModelFactoryBinding(ViewModelFactories viewModelFactories) {
        this.factories = viewModelFactories;
    }
}
