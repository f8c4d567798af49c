/*
 * Turns a YCUrl into an intent that opens VenueNextActivity in "ORDER" mode, claiming the
 * "VENUE_NEXT_ORDERS" feature key.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextOrdersActionResolver extends AbstractYcUrlResolver {
    public VenueNextOrdersActionResolver() {
    }

    /**
     * The mode string is the singular "ORDER", while the key is the plural "ORDERS"; parseYCUrl
     * runs on the URL before buildIntent receives it.
     */
    public Intent resolve(YCUrl yc_url, Context context) {
        this.parseYCUrl(yc_url);
        return VenueNextActivity.buildIntent(context, yc_url, "ORDER");
    }

    public String[] getFeatures() {
        return new String[]{"VENUE_NEXT_ORDERS"};
    }
}
