/*
 * Turns a YCUrl into an intent that opens VenueNextActivity in "PRODUCT" mode.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextProductActionResolver extends AbstractYcUrlResolver {
    public VenueNextProductActionResolver() {
    }

    /**
     * parseYCUrl runs on the URL first; buildIntent then gets the context, that URL and the mode.
     */
    public Intent resolve(YCUrl yc_url, Context context) {
        this.parseYCUrl(yc_url);
        return VenueNextActivity.buildIntent(context, yc_url, "PRODUCT");
    }

    /**
     * The key is the bare "VENUE_NEXT", with no "PRODUCT" suffix.
     */
    public String[] getFeatures() {
        return new String[]{"VENUE_NEXT"};
    }
}
