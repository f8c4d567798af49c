/*
 * Checks what the app sets up at start: the manifest's application class and app config, and the
 * launcher opening home with the app name in its toolbar. It also checks the link resolver's
 * registered screens and integrations, and the order in which feature and integration resolvers
 * are matched. Two test subclasses of the application serve the consent tests. One stores the
 * analytics choice before start, and the other records each choice applied when a consent update
 * is posted.
 */
package com.belravel.nba.mobile.application

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.belravel.common.android.activity.YinzActivity
import com.belravel.common.android.consents.YCConsentManager
import com.belravel.common.android.consents.events.YCConsentUpdate
import com.alletec.storyteller.StoryTellerYcUrlResolver
import com.belravel.common.android.util.AbstractYcUrlResolver
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.belravel.nba.mobile.util.config.Config
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.util.urlresolver.resolvers.SelroDorResolver
import com.belravel.nba.mobileapp.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config as RobolectricConfig
import verticalVideo.VerticalVideoActivity_Impl
import com.torsano.Storyteller
import verticalVideo.VerticalVideoResolver

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theManifestsApplicationStartsAndTheLauncherOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds the application class named in the manifest.
        assertTrue(app is MagicApplication)
        assertEquals("ORL", Config.APP_ID)
        assertTrue(Config.isNBAApp() && Config.isCardsStyleApp())
        // Start copies the team's primary colour into the shared status bar colour.
        assertEquals(ContextCompat.getColor(app, R.color.team_primary), YinzActivity.STATUS_BAR_COLOR)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(NBAHomeActivity::class.java.name, launch.component!!.className)
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java, launch).setup().get()
        // Home is built from the launcher intent itself, and its toolbar shows the app name.
        assertEquals(app.getString(R.string.app_name), home.findViewById<Toolbar>(R.id.titlebar)!!.title)
    }

    @Test
    fun linksOpenTheScreensRegisteredAtStart() {
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()

        assertTrue(YCUrlResolver.get().resolveUrl("yc://feature/BOX_SCORE?id=0042", home))
        val boxScore = shadowOf(home).nextStartedActivity
        assertEquals(GameStatsTabActivity::class.java.name, boxScore.component!!.className)
        // The link's id parameter is passed on as the EXTRA_ID extra.
        assertEquals("0042", boxScore.getStringExtra(YCUrlResolver.EXTRA_ID))

        // makeYcUrl builds the link from a feed and an item, and the second argument comes back as
        // the screen's id extra.
        assertTrue(YCUrlResolver.get().resolveUrl(VerticalVideoResolver.makeYcUrl("feed-1", "item 7"), home))
        val video = shadowOf(home).nextStartedActivity
        assertEquals(VerticalVideoActivity_Impl::class.java.name, video.component!!.className)
        assertEquals("item 7", video.getStringExtra(VerticalVideoResolver.EXTRA_ID))
    }

    @Test
    fun theFirstScreenJoinsTheAppsIntegrationsAndSetsUpTheStoriesSdkWithTheAppsKey() {
        // The integration resolvers are checked only after home has been built.
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        val resolver = YCUrlResolver.get()
        assertTrue(resolver.resolverFor(YCUrl("yc://feature/TM_TICKETS")) is TicketMasterTicketsUrlResolver)
        assertTrue(resolver.resolverFor(YCUrl("yc://feature/SELRODOR")) is SelroDorResolver)
        assertTrue(resolver.resolverFor(YCUrl("yc://feature/STORYTELLER")) is StoryTellerYcUrlResolver)
        // The stories SDK sets its key through work queued on the main looper, so the queue is run
        // before the key is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home.getString(com.alletec.storyteller.R.string.yc_storyTeller_api_key), Storyteller.currentApiKey)
    }

    @Test
    fun featureResolversKeepTheirNameUnlessOverriddenAndIntegrationsComeLast() {
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        val resolver = YCUrlResolver.get()
        // HOME is already registered, and addFeatureResolver keeps the existing resolver.
        resolver.addFeatureResolver(Opens("HOME", VerticalVideoActivity_Impl::class.java))
        // An integration resolver for an existing feature name does not take over, because
        // features are matched before integrations.
        resolver.addIntegrationResolver(Opens("BOX_SCORE", VerticalVideoActivity_Impl::class.java))
        resolver.addIntegrationResolver(Opens("PARTNER", GameStatsTabActivity::class.java))

        // Reads the next started activity, which also removes it, so each call sees only its own
        // link's start. null means nothing was started.
        fun opened(link: String) = resolver.resolveUrl(link, home).let { shadowOf(home).nextStartedActivity?.component?.className }
        assertEquals(NBAHomeActivity::class.java.name, opened("yc://feature/HOME"))
        assertEquals(GameStatsTabActivity::class.java.name, opened("yc://feature/BOX_SCORE"))
        // An action link with a lower-case name reaches the PARTNER integration.
        assertEquals(GameStatsTabActivity::class.java.name, opened("yc://action/partner"))
        assertEquals(null, opened("yc://feature/NOWHERE"))

        // Unlike addFeatureResolver, this call replaces the HOME resolver.
        resolver.addOrOverrideFeatureResolver(Opens("HOME", VerticalVideoActivity_Impl::class.java))
        assertEquals(VerticalVideoActivity_Impl::class.java.name, opened("yc://feature/HOME"))
    }

    /**
     * Runs with an application that stores the withdrawn consent before it starts.
     */
    @Test
    @RobolectricConfig(application = ConsentWithdrawnApplication::class)
    fun firebaseStartsAndTheStartSwitchesCrashReportsAndAnalyticsToTheStoredConsent() {
        // Start reads the stored choice and turns Crashlytics collection off.
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        // Firebase must start without the app logging a caught exception.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("Caught Firebase exception") })
    }

    @Test
    @RobolectricConfig(application = ConsentRecordingApplication::class)
    fun aConsentChangeTurnsAnalyticsCollectionToTheStoredChoice() {
        val app = RuntimeEnvironment.getApplication() as ConsentRecordingApplication
        // The stored choice changes after start, so only the update posted next can apply it.
        app.getSharedPreferences(YCConsentManager.PREFERENCES, 0).edit()
            .putBoolean(YCConsentManager.FIREBASE_ANALYTICS, false).commit()

        RxBus.getInstance().post(YCConsentUpdate(app))
        // Idles the main looper so the bus delivers the update.
        shadowOf(Looper.getMainLooper()).idle()

        // There is exactly one recorded call, made by the update, and it read the stored false.
        assertEquals(listOf(false), app.collection)
    }
}

/**
 * Test resolver for a single feature name.
 */
private class Opens(private val feature: String, private val screen: Class<*>) : AbstractYcUrlResolver() {
    /**
     * Opens the given screen for any link of the feature, ignoring the link's parameters.
     */
    override fun resolve(ycUrl: YCUrl, context: android.content.Context) = Intent(context, screen)
    override fun getFeatures() = arrayOf(feature)
}

/** The app started after the user withdrew analytics consent. */
class ConsentWithdrawnApplication : HostApplication() {
    override fun onCreate() {
        // Written before super.onCreate so that the app's start reads the withdrawn choice.
        getSharedPreferences(YCConsentManager.PREFERENCES, 0).edit().putBoolean(YCConsentManager.FIREBASE_ANALYTICS, false).commit()
        super.onCreate()
    }
}

/** The app as it starts, recording the analytics collection that each consent update sets. */
class ConsentRecordingApplication : HostApplication() {
    /**
     * The consent status read at each third-party analytics update, in call order.
     */
    val collection = mutableListOf<Boolean>()

    override fun updateThirdPartyAnalytics(context: android.content.Context) {
        // Records before delegating, so the value is the one the update goes on to apply.
        collection.add(YCConsentManager.getInstance(context).firebaseAnalyticsConsentStatus)
        super.updateThirdPartyAnalytics(context)
    }
}
