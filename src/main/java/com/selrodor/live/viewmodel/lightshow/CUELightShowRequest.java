/*
 * Base type for light show requests: each subclass passes one of the TYPE_ constants to this
 * constructor. The IntDef annotation has source retention, so it limits the constructor argument
 * only at lint time and adds no runtime check.
 */
package com.selrodor.live.viewmodel.lightshow;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class CUELightShowRequest {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TYPE_UNKNOWN,
            TYPE_TORCH,
            TYPE_STROBE,
            TYPE_TONE,
            TYPE_TRIGGER,
            TYPE_VIBRATE,
            TYPE_LINK,
            TYPE_COLOR,
            TYPE_IMAGE,
            TYPE_PLAY,
            TYPE_PREFETCH,
            TYPE_SCORE,
            TYPE_SCREEN_STROBE
    })
    public @interface CUELightShowRequestType {
    }

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TORCH = 1;//TORCH REQUEST
    public static final int TYPE_STROBE = 2;
    public static final int TYPE_TONE = 3;
    public static final int TYPE_TRIGGER = 4;
    public static final int TYPE_VIBRATE = 5;//VIBRATION REQUEST
    public static final int TYPE_LINK = 6; //LINK REQUEST
    public static final int TYPE_COLOR = 7;
    public static final int TYPE_IMAGE = 8;
    public static final int TYPE_PLAY = 9;
    public static final int TYPE_PREFETCH = 10;
    public static final int TYPE_SCORE = 11;
    public static final int TYPE_SCREEN_STROBE = 12;//SCREEN STROBE REQUEST

    /**
     * Set once at construction: ColorRequest uses TYPE_COLOR and ImageRequest uses TYPE_IMAGE.
     */
    public final int type;

    public CUELightShowRequest(@CUELightShowRequestType int type) {
        this.type = type;
    }
}
