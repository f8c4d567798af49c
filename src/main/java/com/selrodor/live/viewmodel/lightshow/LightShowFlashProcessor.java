/*
 * Base for the per-mode processors: a subclass turns a Flash into an array of requests in
 * prepareRequest, and processRequest forwards that array in order to the shared listener, doing
 * nothing when it is null. create maps mode 2 and mode 5 to their concrete processors and throws
 * IllegalArgumentException for any other mode.
 */
package com.selrodor.live.viewmodel.lightshow;

import com.selrodor.live.model.lightshow.Flash;

public abstract class LightShowFlashProcessor {

    public final LightShowFlashController.OnLightShowActionListener mListener;
    /**
     * This class only stores and returns it.
     */
    public String mSection = null;

    public LightShowFlashProcessor(final LightShowFlashController.OnLightShowActionListener listener) {
        mListener = listener;
    }

    public void setSection(final String section) {
        mSection = section;
    }

    public String getSection() {
        return mSection;
    }

    public abstract CUELightShowRequest[] prepareRequest(final Flash flash);
    public abstract int getMode();

    public void processRequest(final Flash flash) {
        final CUELightShowRequest[] requests = prepareRequest(flash);
        if (requests != null) {
            sendRequests(requests);
        }
    }

    public void sendRequests(final CUELightShowRequest[] requests) {
        for (final CUELightShowRequest request : requests) {
            mListener.onLightShowRequest(request);
        }
    }

    public static LightShowFlashProcessor create(
            final int mode,
            final LightShowFlashController.OnLightShowActionListener listener) {
        switch (mode) {
            case 2:
                return new LightShowProcessor(listener);
            case 5:
                return new LiveModeProcessor(listener);
            default:
                throw new IllegalArgumentException("Fail to create processor for type " + mode);
        }
    }
}
