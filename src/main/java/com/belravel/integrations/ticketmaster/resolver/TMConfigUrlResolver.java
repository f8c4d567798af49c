/*
 * Base for the Ticketmaster resolvers: each subclass fixes one feature name and one config key,
 * and resolving looks that key up in the fetched TM config and opens its URL in a view Intent.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.TMConfigManager;

import org.json.JSONObject;

/** A Ticketmaster flow: its feature opens the page the TM config names for it; no page until the config has one. */
abstract class TMConfigUrlResolver extends AbstractYcUrlResolver {
    private final String feature;
    private final String configKey;

    TMConfigUrlResolver(String feature, String configKey) {
        this.feature = feature;
        this.configKey = configKey;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        JSONObject config = TMConfigManager.getConfig();
        // Until TMConfigManager's fetch completes the config is null; that, or a missing or empty
        // key, yields no Intent for the link.
        String url = config == null ? null : config.optString(configKey, null);
        return url == null || url.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{feature};
    }
}
