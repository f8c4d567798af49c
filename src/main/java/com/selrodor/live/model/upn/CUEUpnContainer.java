/*
 * Wraps a notification and its service from JSON so that it can act as a triggerable of type 1.
 */
package com.selrodor.live.model.upn;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;
import com.google.gson.annotations.SerializedName;

public class CUEUpnContainer implements CUETriggerable {

    @SerializedName("upnJson")
    private CUEUpn mUpn;

    @SerializedName("service")
    private CUEService mService;

    public CUEUpn getUpn() {
        return mUpn;
    }

    @Override
    public CUEService getService() {
        return mService;
    }

    @Override
    public long getLength() {
        // Unlike the other triggerables, it reports no finite length.
        return Long.MAX_VALUE;
    }

    @Override
    public int getType() {
        return 1;
    }
}
