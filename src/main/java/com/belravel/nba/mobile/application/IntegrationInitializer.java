/*
 * Extends the NBA integration setup that runs against an Activity. After the parent setup, it
 * configures legacy onboarding, then registers Ticketmaster, SelroDor and Storyteller handlers on
 * the URL resolver. The Storyteller handler gets a callback that releases the docked media player.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;

import com.alletec.storyteller.StoryTellerYcUrlResolver;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.nba.mobile.media.NBAIntegrationInitializer;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingPageActionFactory;
import com.belravel.nba.mobile.onboarding.DefaultOnboardingSettingsChecker;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.SelroDorResolver;
import com.belravel.nba.mobileapp.R;

public  class IntegrationInitializer extends NBAIntegrationInitializer{

    @Override
    public void init(Activity activity) {
        super.init(activity);

        // Passes the Application, not the Activity, as the first argument; only the settings
        // checker receives the activity itself. The onboarding flag comes from the static
        // YinzMenuActivity.ONBOARDING_ENABLED value.
        LegacyOnboardingConfig.init(
                activity.getApplication(),
                YinzMenuActivity.ONBOARDING_ENABLED,
                activity.getString(R.string.config_base_url),
                new DefaultOnboardingSettingsChecker(activity),
                new DefaultOnboardingPageActionFactory());
        // Init TM

        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        // These four Ticketmaster resolvers go through addOrOverrideFeatureResolver, so the last
        // one registered for a feature is the one kept; Storyteller below uses plain
        // addFeatureResolver.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
        // SelroDor is added as an integration resolver, not a feature resolver like the others.
        YCUrlResolver.get().addIntegrationResolver(new SelroDorResolver());
        // The Storyteller resolver's callback releases the docked media player for whatever
        // context it is given; it has no value to hand back, so it returns null.
        YCUrlResolver.get().addFeatureResolver(new StoryTellerYcUrlResolver(activity, (context) -> {
            DockedMediaPlayer.INSTANCE.releaseDockedPlayer(context);
            return null;
        }));

    }
}
