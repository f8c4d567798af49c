/*
 * Turns a YCUrl into an intent that opens VenueNextActivity in "MENU" mode for the
 * "VENUE_NEXT_MENU" feature key.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextMenuActionResolver extends AbstractYcUrlResolver {
    public VenueNextMenuActionResolver() {
    }

    /**
     * parseYCUrl runs on the URL before buildIntent receives the context, the same URL and the
     * mode string.
     */
    public Intent resolve(YCUrl yc_url, Context context) {
        this.parseYCUrl(yc_url);
        return VenueNextActivity.buildIntent(context, yc_url, "MENU");
    }

    public String[] getFeatures() {
        return new String[]{"VENUE_NEXT_MENU"};
    }
}
