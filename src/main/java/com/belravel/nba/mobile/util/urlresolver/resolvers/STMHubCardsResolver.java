/*
 * Registers the "STM_HUB" feature and opens the home card screen, with the link's path query value
 * passed as NBAHomeActivity.EXTRA_PATH.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.home.NBAHomeActivity;

/** The season-ticket-member hub: a card screen like home, for the hub's card path. */
public class STMHubCardsResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        // The path is read case-insensitively from the query.
        return new Intent(context, NBAHomeActivity.class).putExtra(NBAHomeActivity.EXTRA_PATH, ycUrl.getQueryParameterIgnoreCase("path"));
    }

    @Override
    public String[] getFeatures() {
        // YCUrlResolver upper-cases feature names when registering, and integration lookups ignore
        // case.
        return new String[]{"STM_HUB"};
    }
}
