/*
 * Image request holding an image URL, a view Animation and a visibilityAfter flag; its type is
 * always TYPE_IMAGE.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.view.animation.Animation;

public final class ImageRequest extends CUELightShowRequest {
    public final String url;
    public final Animation animation;
    public final boolean visibilityAfter;

    public ImageRequest(String url, Animation animation, boolean visibilityAfter) {
        super(TYPE_IMAGE);
        this.url = url;
        this.animation = animation;
        this.visibilityAfter = visibilityAfter;
    }
}
