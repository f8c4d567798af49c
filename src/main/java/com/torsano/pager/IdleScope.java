/*
 * Scope whose shared instance is built with a mask of zero, which BaseScope ignores.
 */
package com.torsano.pager;

public final class IdleScope extends BaseScope {

    /**
     * The singleton instance.
     */
    public static final IdleScope instance = new IdleScope();

    public IdleScope() {
        super(0);
    }
}
