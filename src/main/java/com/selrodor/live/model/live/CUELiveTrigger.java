package com.selrodor.live.model.live;

import com.selrodor.live.model.lightshow.Flash;
import com.google.gson.annotations.SerializedName;

/**
 * A live tone symbol and the flash it plays at once.
 */
public class CUELiveTrigger {
    @SerializedName("symbol")
    private String symbol;

    @SerializedName("flash")
    private Flash flash;

    public String getSymbol() {
        return symbol;
    }

    public Flash getFlash() {
        return flash;
    }
}
