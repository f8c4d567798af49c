package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the app's links (YCUrl) to screens. Feature resolvers answer for the feature names they give; the
 * first one registered for a name keeps it unless another is added with addOrOverrideFeatureResolver.
 * Integration resolvers are asked, in the order added, for the names no feature resolver takes.
 */
public class YCUrlResolver {
    public static final String FEATURE_HOME = "HOME";
    public static final String FEATURE_BOX_SCORE = "BOX_SCORE";
    /** Extra naming the item (game, reward, ...) a resolved screen shows. */
    public static final String EXTRA_ID = "YinzMenuActivity id param";

    private static YCUrlResolver instance;

    private final Map<String, AbstractYcUrlResolver> featureResolvers = new LinkedHashMap<>();
    private final List<AbstractYcUrlResolver> integrationResolvers = new ArrayList<>();

    private YCUrlResolver(Class homeClass, Class boxScoreClass) {
        addFeatureResolver(new ClassResolver(FEATURE_HOME, homeClass));
        addFeatureResolver(new ClassResolver(FEATURE_BOX_SCORE, boxScoreClass));
    }

    public static void init(Class homeClass, Class boxScoreClass) {
        instance = new YCUrlResolver(homeClass, boxScoreClass);
    }

    public static YCUrlResolver get() {
        if (instance == null) {
            throw new IllegalStateException("YCUrlResolver.init has not run");
        }
        return instance;
    }

    public void addFeatureResolver(AbstractYcUrlResolver resolver) {
        for (String feature : resolver.getFeatures()) {
            if (!featureResolvers.containsKey(feature.toUpperCase())) {
                featureResolvers.put(feature.toUpperCase(), resolver);
            }
        }
    }

    public void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver) {
        for (String feature : resolver.getFeatures()) {
            featureResolvers.put(feature.toUpperCase(), resolver);
        }
    }

    public void addIntegrationResolver(AbstractYcUrlResolver resolver) {
        integrationResolvers.add(resolver);
    }

    /** The resolver that answers for the link's feature, or null. */
    public AbstractYcUrlResolver resolverFor(YCUrl url) {
        String feature = url.getFeature();
        AbstractYcUrlResolver resolver = featureResolvers.get(feature);
        if (resolver != null) return resolver;
        for (AbstractYcUrlResolver integration : integrationResolvers) {
            for (String name : integration.getFeatures()) {
                if (name.equalsIgnoreCase(feature)) return integration;
            }
        }
        return null;
    }

    public boolean resolveUrl(YCUrl url, Context context) {
        return resolveUrl(url, context, URLResolver.LaunchType.PUSH);
    }

    public boolean resolveUrl(String url, Context context) {
        return url != null && resolveUrl(new YCUrl(url), context);
    }

    /** Opens the link's screen; false when no resolver takes the link or its resolver gives no screen. */
    public boolean resolveUrl(YCUrl url, Context context, URLResolver.LaunchType launchType) {
        AbstractYcUrlResolver resolver = resolverFor(url);
        Intent intent = resolver == null ? null : resolver.resolve(url, context);
        if (intent == null) {
            DLog.v("YCUrlResolver", "No screen for " + url);
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (launchType == URLResolver.LaunchType.REPLACE_TOP && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return true;
    }

    /** The home and box-score screens the app names at init: the link's id goes along. */
    private static class ClassResolver extends AbstractYcUrlResolver {
        private final String feature;
        private final Class target;

        ClassResolver(String feature, Class target) {
            this.feature = feature;
            this.target = target;
        }

        @Override
        public Intent resolve(YCUrl ycUrl, Context context) {
            return new Intent(context, target).putExtra(EXTRA_ID, ycUrl.getQueryParameterIgnoreCase("id"));
        }

        @Override
        public String[] getFeatures() {
            return new String[]{feature};
        }
    }
}
