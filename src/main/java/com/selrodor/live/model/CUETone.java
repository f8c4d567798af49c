/*
 * Holds one detection as an immutable value built only through the static factories, which set the
 * id, type, timestamp, latency and forced flag. Gson maps the fields to JSON keys, and Parcelable
 * passes a tone between Android components. The Parcel constructor must read fields in the same
 * order that writeToParcel writes them.
 */
package com.selrodor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A CUE tone.
 *
 * <p>A CUE tone is the object in which we encapsulate a single detection.
 *
 */
public class CUETone implements Parcelable {

    /**
     * An empty tone is used when there is no detection.
     */
    public static final int UNKNOWN_ID = -2;
    /**
     * Checked by isDemo; demo tones carry this id rather than a service id.
     */
    public static final int DEMO_ID = 0;

    public static final int LIVE_ID = -1;
    /**
     * Equals IGNORE_ID, the lowest of the id constants declared here.
     */
    private static final int MIN_ID = -3;


    /*
     * A tone that the SDK should ignore
     */
    public static final int IGNORE_ID = -3;

    /**
     * An empty tone has a very specific trigger that is publicly visible.
     */
    public static final String EMPTY_TONE = "";

    public static CUETone empty(String trigger) {
        // Type and latency are zero, and the timestamp is taken now.
        return new CUETone(UNKNOWN_ID, trigger, 0, System.currentTimeMillis(), 0, false);
    }

    public static CUETone ignore(CUETriggerable triggerable, String trigger) {
        // Keeps the triggerable's type but marks the id as ignored.
        return new CUETone(IGNORE_ID, trigger, triggerable.getType(), System.currentTimeMillis(), 0, false);
    }

    /**
     * Unlike empty or live, the timestamp is the caller's timeOfTone, not the current time.
     */
    public static CUETone demo(CUETriggerable triggerable, String trigger, long detectionLatency, long timeOfTone) {
        return new CUETone(DEMO_ID, trigger, triggerable.getType(), timeOfTone, detectionLatency, false);
    }

    public static CUETone live(String trigger) {
        // The type is hard-coded to 5 and not taken from any triggerable.
        return new CUETone(LIVE_ID, trigger, 5, System.currentTimeMillis(), 0, false);
    }

    public static CUETone fromTrigger(CUETriggerable triggerable, String trigger, long detectionLatency, long timeOfTone) {
        // Takes the id from the triggerable's service, so getService() must not return null here.
        return new CUETone(triggerable.getService().getId(), trigger, triggerable.getType(), timeOfTone, detectionLatency, false);
    }

    public static CUETone fromLightShow(final int id, String trigger, int type) {
        // The only factory that sets forced to true.
        return new CUETone(id, trigger, type, System.currentTimeMillis(), 0L, true);
    }

    @SerializedName("id")
    private final int mId;

    @SerializedName("tone")
    private final String mTone;

    @SerializedName("type")
    private final int mType;

    @SerializedName("timestamp")
    private final long mTimestamp;

    @SerializedName("detectionLatency")
    private final long mDetectionLatency;

    @SerializedName("forced")
    private final boolean mForced;

    private CUETone(final int id, final String tone, final int type, final long timestamp, final long latency, boolean forced) {
        mId = id;
        mTone = tone;
        mType = type;
        mTimestamp = timestamp;
        mDetectionLatency = latency;
        mForced = forced;
    }

    /**
     * Must mirror writeToParcel field for field; for example, swapping the two long reads would
     * exchange the timestamp and the latency.
     */
    private CUETone(Parcel in) {
        mId = in.readInt();
        mTone = in.readString();
        mType = in.readInt();
        mTimestamp = in.readLong();
        mDetectionLatency = in.readLong();
        // The boolean travels as an int, where 1 means true and any other value means false.
        mForced = in.readInt() == 1;
    }

    public boolean isDemo() {
        return mId == DEMO_ID;
    }

    public int getId() {
        return mId;
    }

    public String getTrigger() {
        return mTone;
    }

    public int getType() {
        return mType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getDetectionLatency() {
        return mDetectionLatency;
    }

    public boolean isForced() {
        return mForced;
    }

    @Override
    public String toString() {
        // Leaves out the forced flag.
        return "CUETone{" +
                "id=" + mId +
                ", tone='" + mTone + '\'' +
                ", type=" + mType +
                ", timestamp=" + mTimestamp +
                ", detectionLatency=" + mDetectionLatency +
                '}';
    }

    public static final Creator<CUETone> CREATOR = new Creator<CUETone>() {
        @Override
        public CUETone createFromParcel(Parcel in) {
            return new CUETone(in);
        }

        @Override
        public CUETone[] newArray(int size) {
            return new CUETone[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTone);
        dest.writeInt(mType);
        dest.writeLong(mTimestamp);
        dest.writeLong(mDetectionLatency);
        // Parcel writes a boolean as 1 or 0 so that the constructor can decode it.
        dest.writeInt(mForced ? 1 : 0);
    }
}
