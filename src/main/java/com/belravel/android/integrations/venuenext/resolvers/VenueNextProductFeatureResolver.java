/*
 * Matches VenueNextProductActionResolver: a YCUrl becomes an intent opening VenueNextActivity in
 * "PRODUCT" mode, registered under the plain "VENUE_NEXT" key.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextProductFeatureResolver extends AbstractYcUrlResolver {
    public VenueNextProductFeatureResolver() {
    }

    /**
     * parseYCUrl is applied before buildIntent gets the context, the same URL object and the mode
     * string.
     */
    public Intent resolve(YCUrl yc_url, Context context) {
        this.parseYCUrl(yc_url);
        return VenueNextActivity.buildIntent(context, yc_url, "PRODUCT");
    }

    public String[] getFeatures() {
        return new String[]{"VENUE_NEXT"};
    }
}
