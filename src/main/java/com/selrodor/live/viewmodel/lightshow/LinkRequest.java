/*
 * Link to open; showDialog holds the constructor's display flag, which is true for the dialog URL
 * flash type.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.net.Uri;

public final class LinkRequest extends CUELightShowRequest {

    public final Uri uri;
    public final boolean showDialog;

    public LinkRequest(final Uri uri, final boolean display) {
        super(TYPE_LINK);
        this.uri = uri;
        this.showDialog = display;
    }


}
