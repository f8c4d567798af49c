/*
 * Carries the extension id from a tone flash.
 */
package com.selrodor.live.viewmodel.lightshow;

public final class ToneRequest extends CUELightShowRequest {

    public final int toneId;

    public ToneRequest(final int toneId) {
        super(TYPE_TONE);
        this.toneId = toneId;
    }
}
