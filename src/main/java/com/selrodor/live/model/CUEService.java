/*
 * The part of a configured service that Gson reads for it: a numeric id, the triggers that start
 * it and the modified date as a raw string. getTriggers never returns null, because a missing list
 * reads as empty.
 */
package com.selrodor.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CUEService {
    @SerializedName("id")
    private int id;

    @SerializedName("triggers")
    private List<CUETrigger> triggers;

    @SerializedName("modifiedDate")
    private String modifiedDate;

    public int getId() {
        return id;
    }

    public List<CUETrigger> getTriggers() {
        return triggers != null ? triggers : Collections.emptyList();
    }

    public String getModifiedDate() {
        return modifiedDate;
    }
}
