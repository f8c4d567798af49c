/*
 * Gson-mapped light show made of a list of flashes plus alert and winner texts, acting as a
 * triggerable of type 2. Its length is when the last flash ends, computed from each flash's start
 * time and duration.
 */
package com.selrodor.live.model.lightshow;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class LightShow implements CUETriggerable {

    @SerializedName("alertTitle")
    private String alertTitle;

    @SerializedName("alertBody")
    private String alertBody;

    @SerializedName("alertButtonTitle")
    private String alertButtonTitle;

    @SerializedName("winnerMessage")
    private String winnerMessage;

    @SerializedName("lightShowJson")
    private List<Flash> sequence;

    @SerializedName("service")
    private CUEService service;

    @Override
    public CUEService getService() {
        return service;
    }

    @Override
    public long getLength() {
        // A missing sequence counts as zero length.
        if (sequence == null) {
            return 0L;
        } else {
            long length = 0L;
            // Takes the latest end time, not the sum: flashes at (0, 500) and (300, 100) give
            // max(500, 400) = 500.
            for (Flash flash : sequence) {
                final long possibleHighestValue = flash.getStartTime() + flash.getDuration();
                if (possibleHighestValue > length) {
                    length = possibleHighestValue;
                }
            }
            return length;
        }
    }

    public List<Flash> getSequence() {
        // Returns a read-only view, or an empty list when the JSON had no sequence.
        return sequence != null ? Collections.unmodifiableList(sequence) : Collections.emptyList();
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertBody() {
        return alertBody;
    }

    public String getAlertButtonTitle() {
        return alertButtonTitle;
    }

    public String getWinnerMessage() {
        return winnerMessage;
    }

    @Override
    public int getType() {
        return 2;
    }
}
