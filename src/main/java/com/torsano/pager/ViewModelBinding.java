/*
 * Binding source implementation that only keeps the DependencyBundle it is given.
 */
package com.torsano.pager;

public final class ViewModelBinding implements BindingSource {

    public final DependencyBundle bundle;

    public ViewModelBinding(DependencyBundle dependencyBundle) {
        this.bundle = dependencyBundle;
    }
}
