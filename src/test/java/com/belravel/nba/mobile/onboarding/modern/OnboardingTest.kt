/*
 * Follows onboarding from the config fetched at start to the page's final actions.
 * ConfigHostApplication serves an onboarding config whose URL the screen loads into its WebView.
 * The test then calls the page's YCOnboarding JavaScript interface directly, feeds permission
 * results back to the activity, and reads the javascript: URL the screen loads to tell the page
 * each result. Post-onboarding actions wait until the screen is destroyed; after that the app
 * starts them and onboarding no longer needs showing.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.WebView
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.nba.mobile.application.ConfigHostApplication
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.home.NBAHomeActivity
import com.belravel.nba.mobileapp.R
import com.torsano.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import verticalVideo.VerticalVideoActivity_Impl

@RunWith(RobolectricTestRunner::class)
@Config(application = ConfigHostApplication::class)
class OnboardingTest {

    @Test
    fun theOnboardingPageOpensOverHomeAndHearsThePermissionsItAsksFor() {
        val app = RuntimeEnvironment.getApplication() as ConfigHostApplication
        // Waits for the fetched config, since whether onboarding is needed depends on it.
        idleUntil { ModernOnboardingManager.getInstance().value != null }
        assertTrue(app.onboardingNeedsShown())
        // Building home starts the onboarding screen as its next activity.
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ModernOnboardingActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(ModernOnboardingActivity::class.java, intent).setup()
        val web = shadowOf(screen.get().findViewById<WebView>(R.id.onboarding_web))
        assertEquals("http://127.0.0.1/onboarding.html", web.lastLoadedUrl)
        // The interface object is fetched under the name the page's script uses, so the test can
        // act as the page.
        val page = web.getJavascriptInterface("YCOnboarding") as OnboardingWebInterface

        page.ycOnboardingTriggerLocation()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen.get()).lastRequestedPermission.requestedPermissions[0])
        // Location results are fed back with request code 1004, and a granted result reaches the
        // page as 'authorized'.
        screen.get().onRequestPermissionsResult(1004, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("javascript:ycOnboardingPermissionUpdate('location','authorized')", web.lastLoadedUrl)

        page.ycOnboardingTriggerMicrophone()
        // A denied result reaches the page as 'denied'.
        screen.get().onRequestPermissionsResult(1004, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("javascript:ycOnboardingPermissionUpdate('microphone','denied')", web.lastLoadedUrl)

        page.ycOnboardingTriggerNotification(arrayOf("offers"))
        // The notification request uses its own code, 1003, and asks for POST_NOTIFICATIONS.
        assertEquals(1003, shadowOf(screen.get()).lastRequestedPermission.requestCode)
        screen.get().onRequestPermissionsResult(1003, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("javascript:ycOnboardingPermissionUpdate('notification','authorized')", web.lastLoadedUrl)

        // Only stored here: it starts nothing until the screen is destroyed, as the asserts below
        // check.
        page.ycOnboardingPostOnboardingActions("yc://feature/VERTICAL_VIDEO?uuid=stories&id=s1")
        // The immediate action opens game stats from the screen and finishes it.
        page.ycOnboardingActions("yc://feature/BOX_SCORE?id=g7")
        assertEquals(GameStatsTabActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
        assertTrue(screen.get().isFinishing)
        screen.destroy()
        // The stored URL is started from the application once the screen is gone, opening the
        // vertical video screen.
        assertEquals(VerticalVideoActivity_Impl::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(app.onboardingNeedsShown())
    }
}
