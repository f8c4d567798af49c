/*
 * Carries the flash's extension id as a decimal string.
 */
package com.selrodor.live.viewmodel.lightshow;

public final class TriggerRequest extends CUELightShowRequest {

    public final String trigger;

    public TriggerRequest(final String trigger) {
        super(TYPE_TRIGGER);
        this.trigger = trigger;
    }
}
