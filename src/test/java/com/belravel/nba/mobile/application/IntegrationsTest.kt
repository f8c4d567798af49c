/*
 * Checks the app's start-up wiring. ConfigHostApplication points the config base URL at a local
 * ConfigHost before HostApplication.onCreate runs, so the config fetches made during start go to
 * that host. One test checks that Swrve got the app id from resources and that the third-party
 * integration manager claims only pushes carrying a "_p" key, posting one notification for them.
 * The other test waits until both configs have arrived and then reads them back through
 * TMConfigManager and the onboarding check.
 */
package com.belravel.nba.mobile.application

import android.app.NotificationManager
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.integrations.ticketmaster.TMConfigManager
import com.belravel.nba.mobileapp.R
import com.google.firebase.messaging.RemoteMessage
import com.swrve.sdk.SwrveSDK
import com.torsano.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.confighost.ConfigHost

@RunWith(RobolectricTestRunner::class)
@Config(application = ConfigHostApplication::class)
class IntegrationsTest {

    @Test
    fun swrveStartsWithTheAppsIdAndShowsItsOwnPushes() {
        val app = RuntimeEnvironment.getApplication()
        // The id comes from an integer resource, so the resource value must reach SwrveSDK
        // unchanged.
        assertEquals(app.resources.getInteger(R.integer.yinz_swrve_app_id), SwrveSDK.getAppId())

        val integrations = YinzThirdPartyIntegrationManager.getInstance()
        // A message with a "_p" data key is handled and returns true, and one without it returns
        // false, so exactly one notification should be posted, as the count below checks.
        assertTrue(integrations.handleThirdPartyPush(RemoteMessage.Builder("app").addData("_p", "42").addData("text", "Tip-off in 10").build()))
        assertFalse(integrations.handleThirdPartyPush(RemoteMessage.Builder("app").addData("other", "x").build()))
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun theStartFetchesTheTicketmasterAndOnboardingConfigFromTheConfigHost() {
        val app = RuntimeEnvironment.getApplication() as ConfigHostApplication
        // The fetches run off the test thread, so idleUntil keeps going until both requests have
        // reached the host and both managers hold a value; otherwise the asserts below would race
        // them.
        idleUntil { app.host.received().size == 2 && TMConfigManager.getConfig() != null && ModernOnboardingManager.getInstance().value != null }
        assertEquals("magic", TMConfigManager.getConfig().getString("instance"))
        assertTrue(app.onboardingNeedsShown())
        // Compared as sets, so the order in which the two requests arrived doesn't matter.
        assertEquals(setOf("/ticketmaster/config.json", "/onboarding"), app.host.received().map { it.path }.toSet())
        // The host belongs to the Application rather than to this class, so there is no @After to
        // close it and this test closes it itself.
        app.host.close()
    }
}

/** The app, started against a config host that serves its TM and onboarding config. */
class ConfigHostApplication : HostApplication() {
    /**
     * Built while the Application is constructed, before onCreate, so its base URL is ready when
     * onCreate sets the property.
     */
    val host = ConfigHost(0)
        .put("ticketmaster/config.json", """{"instance": "magic"}""")
        .put("onboarding", """{"url": "http://127.0.0.1/onboarding.html", "version": 2}""")

    override fun onCreate() {
        // The base URL names this host only while HostApplication.onCreate runs the app's start.
        // Afterwards it is pointed back at a fixed local address, as the other tests' @After does.
        System.setProperty("yinz.config.base.url", host.baseUrl())
        super.onCreate()
        System.setProperty("yinz.config.base.url", "http://127.0.0.1:9/")
    }
}
