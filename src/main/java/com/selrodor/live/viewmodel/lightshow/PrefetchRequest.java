/*
 * Carries only the URL; the controller sends these immediately, even for skipped flashes.
 */
package com.selrodor.live.viewmodel.lightshow;

public final class PrefetchRequest extends CUELightShowRequest {

    public final String url;

    public PrefetchRequest(final String url) {
        super(TYPE_PREFETCH);
        this.url = url;
    }
}
