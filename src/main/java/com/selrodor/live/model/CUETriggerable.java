package com.selrodor.live.model;

/**
 * A configured service that tones can start: light show (type 2), selfie cam (3), trivia (4) or UPN (1).
 */
public interface CUETriggerable {
    CUEService getService();

    /**
     * @return how long the service runs, in milliseconds.
     */
    long getLength();

    int getType();
}
