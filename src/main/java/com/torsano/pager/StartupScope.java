/*
 * Scope whose shared instance is built with a mask of zero, which BaseScope ignores.
 */
package com.torsano.pager;

public final class StartupScope extends BaseScope {

    /**
     * The singleton instance.
     */
    public static final StartupScope instance = new StartupScope();

    public StartupScope() {
        super(0);
    }
}
