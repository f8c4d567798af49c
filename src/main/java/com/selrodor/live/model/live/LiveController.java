package com.selrodor.live.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The live mode: the operator's live tones (mode 2 detections) each play one flash.
 */
public class LiveController {
    @SerializedName("triggers")
    private List<CUELiveTrigger> triggers;

    public List<CUELiveTrigger> getTriggers() {
        return triggers;
    }

    public int getType() {
        return 5;
    }
}
