/*
 * Builds the same "MENU" VenueNextActivity intent and declares the same "VENUE_NEXT_MENU" key as
 * VenueNextMenuActionResolver, mapping a YCUrl to that screen.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextMenuFeatureResolver extends AbstractYcUrlResolver {
    public VenueNextMenuFeatureResolver() {
    }

    /**
     * The URL goes through parseYCUrl first, then to buildIntent along with the context and the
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
