/*
 * Turns a YCUrl into an intent that opens VenueNextActivity in "WALLET" mode, claiming the
 * "VENUE_NEXT_WALLET" feature key.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextWalletActionResolver extends AbstractYcUrlResolver {
    public VenueNextWalletActionResolver() {
    }

    /**
     * parseYCUrl runs on the URL before buildIntent receives the context, that URL and the mode
     * string.
     */
    public Intent resolve(YCUrl yc_url, Context context) {
        this.parseYCUrl(yc_url);
        return VenueNextActivity.buildIntent(context, yc_url, "WALLET");
    }

    public String[] getFeatures() {
        return new String[]{"VENUE_NEXT_WALLET"};
    }
}
