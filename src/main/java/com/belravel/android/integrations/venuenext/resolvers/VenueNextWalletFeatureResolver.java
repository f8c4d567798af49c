/*
 * Matches VenueNextWalletActionResolver: a YCUrl under "VENUE_NEXT_WALLET" becomes an intent
 * opening VenueNextActivity in "WALLET" mode.
 */
package com.belravel.android.integrations.venuenext.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.android.integrations.venuenext.VenueNextActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class VenueNextWalletFeatureResolver extends AbstractYcUrlResolver {
    public VenueNextWalletFeatureResolver() {
    }

    /**
     * parseYCUrl is applied first, then buildIntent gets the context, the same URL object and the
     * mode string.
     */
    public Intent resolve(YCUrl yc_url, Context context) {
        this.parseYCUrl(yc_url);
        return VenueNextActivity.buildIntent(context, yc_url, "WALLET");
    }

    public String[] getFeatures() {
        return new String[]{"VENUE_NEXT_WALLET"};
    }
}
