package com.selrodor.live.viewmodel.lightshow;

/**
 * Immutable Request class for vibrate
 */
public final class VibrateRequest extends CUELightShowRequest {

    /**
     * Request type 5 with no parameters; each vibrate flash builds a new instance.
     */
    public VibrateRequest() {
        super(TYPE_VIBRATE);
    }
}
