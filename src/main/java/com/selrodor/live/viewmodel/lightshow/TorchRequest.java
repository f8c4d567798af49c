/*
 * Torch on or off with an optional duration; the shared ON and OFF instances leave it null, while
 * timed torch flashes set it from the flash.
 */
package com.selrodor.live.viewmodel.lightshow;

/**
 * Immutable Request class for torch
 */
public final class TorchRequest extends CUELightShowRequest {

    public static final long INFINITE = -1;

    public static TorchRequest ON = new TorchRequest(true, null);
    public static TorchRequest OFF = new TorchRequest(false, null);

    public final boolean on;
    public final Long duration;

    public TorchRequest(final boolean on, final Long duration) {
        super(TYPE_TORCH);
        this.on = on;
        this.duration = duration;
    }
}
