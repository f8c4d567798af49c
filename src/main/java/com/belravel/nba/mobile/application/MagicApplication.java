/*
 * Application class that adds team-specific integrations on top of the shared NBA startup.
 * onCreate first runs the parent startup, which initializes the URL resolver. It then starts push,
 * ticketing, Facebook, VenueNext, image loading, onboarding, loyalty, waivers and Swrve, and
 * registers extra URL resolvers. Onboarding is served by the modern onboarding manager, whose
 * current value answers both whether onboarding is needed and which config to provide.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belravel.android.integrations.venuenext.VenueNextIntegration;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.loyalty.LoyaltyManager;
import com.belravel.loyalty.resolvers.LoyaltyResolver;
import com.belravel.loyalty.resolvers.LoyaltyTransactionsResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.STMHubCardsResolver;
import com.belravel.nba.mobile.waivers.WaiversManager;
import com.belravel.nba.mobileapp.R;
import com.belravel.sas.SASIntegration;
import com.belravel.swrve.SwrveIntegration;

public class MagicApplication extends NBAMobileApplication implements ProvideOnboardingConfig {

    @Override
    public void onCreate() {
        // Must stay first: the resolver registrations below call YCUrlResolver.get(), which the
        // parent onCreate sets up through YCUrlResolver.init.
        super.onCreate();

        SASIntegration.initSASIntegration(this, R.drawable.app_push);

        /*******
         * Request Ticketmaster config and initialize TM integration
         ****/
        TMConfigManager.init(
                getString(R.string.config_base_url),
                getString(R.string.TM_CONFIG), ContextCompat.getColor(this, R.color.team_primary), getString(R.string.vn_team_instance_name)
        );

        /*******
         * Init Ignite
         *******/
        IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));
        // The SDK may already be initialized elsewhere in the process, so it is initialized only
        // when not yet done; Fresco below uses the same guard.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        /*******
         * Init VenueNext
         *******/
        VenueNextIntegration.INSTANCE.initVenueNext(
                getString(R.string.vn_organization_name),
                getString(R.string.vn_team_instance_name));

        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        /*******
         * Enable redesigned feature pages
         *******/
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        // These static flags are process-wide and are set only after the parent startup, so any
        // code that reads Config before this point sees the earlier values.
        Config.USE_HERO_PLAYER = true;

        YCUrlResolver.get().addOrOverrideFeatureResolver(new STMHubCardsResolver());

        ModernOnboardingManager.init(this, getString(R.string.config_base_url));

        /*******
         * Init Loyalty and Waivers
         *******/
        LoyaltyManager.initialize(this, System.getProperty("yinz.loyalty.base.url", getString(R.string.loyalty_base_url)));
        // As with loyalty above, a JVM system property overrides the bundled resource URL when it
        // is set; otherwise getProperty falls back to the string resource.
        WaiversManager.initialize(this, System.getProperty("yinz.waivers.base.url", getString(R.string.waivers_base_url)));
        // The loyalty resolvers are registered only after LoyaltyManager has been initialized on
        // the lines above.
        YCUrlResolver.get().addFeatureResolver(new LoyaltyResolver());
        YCUrlResolver.get().addFeatureResolver(new LoyaltyTransactionsResolver());


        SwrveIntegration.Companion.init(this, NBAHomeActivity.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // SAS learns of the new configuration before the parent class handles it.
        SASIntegration.configurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // getValue() can yield null; in that case onboarding is reported as not needed, and the
        // manager is not dereferenced.
        ModernOnboardingManager manager = ModernOnboardingManager.getInstance().getValue();
        if (manager == null) return false;
        return manager.hasOnBoardingPagesToShow();
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        // Replaces the parent's legacy OnboardingActivity with the modern onboarding screen.
        return ModernOnboardingActivity.createIntent(context);
    }

    @Override
    public OnboardingConfig provideInstance() {
        // May return null, the same case that onboardingNeedsShown guards against.
        return ModernOnboardingManager.getInstance().getValue();
    }
}
