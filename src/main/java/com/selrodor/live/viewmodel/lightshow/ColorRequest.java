/*
 * Color request carrying an animation to run and an override flag, which defaults to false.
 */
package com.selrodor.live.viewmodel.lightshow;

import com.selrodor.live.utils.cue.ObjectAnimatorUtils;

public final class ColorRequest extends CUELightShowRequest {
    public final ObjectAnimatorUtils.Animation animation;
    public final boolean override;

    public ColorRequest(ObjectAnimatorUtils.Animation animation) {
        this(animation, false);
    }

    public ColorRequest(ObjectAnimatorUtils.Animation animation, boolean override) {
        super(TYPE_COLOR);
        this.animation = animation;
        this.override = override;
    }
}
