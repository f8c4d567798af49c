package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.selrodor.live.CUEInit;
import com.selrodor.live.CUEMainActivity;

/**
 * The live in-venue experience (the SelroDor live SDK): its link sets the SDK up with the link's API key (or the
 * SDK's own) and opens the SDK's screen.
 */
public class SelroDorResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        CUEInit.initialize(context.getApplicationContext(), ycUrl.getQueryParameterIgnoreCase("apiKey"));
        return new Intent(context, CUEMainActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"SELRODOR"};
    }
}
