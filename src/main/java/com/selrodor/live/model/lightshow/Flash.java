package com.selrodor.live.model.lightshow;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Set;

/**
 * One step of a light show: its type (LightShowUtils flash types), when it starts and how long it lasts (ms), and
 * what it shows or plays.
 */
public class Flash {
    @SerializedName("type")
    private short type;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("duration")
    private long duration;

    @SerializedName("url")
    private String url;

    @SerializedName("colors")
    private int[] colors;

    @SerializedName("probabilities")
    private float[] probabilities;

    @SerializedName("extension")
    private Integer extension;

    @SerializedName("volume")
    private float volume;

    @SerializedName("intensity")
    private float intensity;

    @SerializedName("sections")
    private Set<String> sections;

    public short getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getProbabilities() {
        return probabilities;
    }

    public Integer getExtension() {
        return extension;
    }

    public float getVolume() {
        return volume;
    }

    public float getIntensity() {
        return intensity;
    }

    /** The venue sections the flash plays in; empty for all. */
    public Set<String> getSections() {
        return sections != null ? sections : Collections.emptySet();
    }
}
