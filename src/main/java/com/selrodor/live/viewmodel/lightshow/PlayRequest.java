/*
 * Plain holder built by LightShowProcessor from the flash's URL, volume, start time and duration;
 * TYPE_PLAY is held back by the controller while flashes are skipped.
 */
package com.selrodor.live.viewmodel.lightshow;

public final class PlayRequest extends CUELightShowRequest {

    public final String url;
    public final float volume;
    public final long startTime;
    public final long duration;

    public PlayRequest(final String url, final float volume, final long startTime, final long duration) {
        super(TYPE_PLAY);
        this.url = url;
        this.volume = volume;
        this.startTime = startTime;
        this.duration = duration;
    }
}
