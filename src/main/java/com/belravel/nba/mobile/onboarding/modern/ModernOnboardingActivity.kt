/*
 * Hosts the onboarding page in a WebView and hands the page a bridge object before loading it.
 * Permission results split two ways: the notification permission reaches the page only through the
 * push-registration listener (or directly when denied), and every other permission goes out as a
 * bus event. The companion's queued links and web flag are process-wide, so they outlive any one
 * instance. A real close, not a recreation, marks the config completed and drains the queue.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.webkit.WebView
import com.belravel.common.android.bus.events.PermissionGrantedEvent
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R

/**
 * The app's onboarding: the web onboarding page that ModernOnboardingManager's config names, with
 * OnboardingWebInterface as its bridge ("YCOnboarding"). Permission answers go to the page through the RxBus;
 * when the screen closes, this onboarding version counts as shown and the queued post-onboarding links open.
 */
class ModernOnboardingActivity : YinzMenuActivity() {
    /**
     * Assigned in onCreate before either exit path, so the listener and the permission handler can
     * use it once onCreate has run.
     */
    private lateinit var webInterface: OnboardingWebInterface

    /**
     * Passed to optIn, so the page hears "authorized" only after push registration actually
     * succeeds; settings-update outcomes are ignored.
     */
    val onboardingPushRegistrationListener = object : BetterC2DMManager.RegistrationListener {
        override fun onRegistrationSuccess(code: BetterC2DMManager.C2DMCode) {
            webInterface.updateOnboardingPermission("notification", "authorized")
        }

        override fun onRegistrationError(code: BetterC2DMManager.C2DMCode) {
            webInterface.updateOnboardingPermission("notification", "denied")
        }

        override fun onSettingsUpdateSuccess() {}

        override fun onSettingsUpdateError() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)
        val web = findViewById<WebView>(R.id.onboarding_web)
        web.settings.javaScriptEnabled = true
        webInterface = OnboardingWebInterface(this, web)
        web.addJavascriptInterface(webInterface, "YCOnboarding")
        val url = ModernOnboardingManager.getInstance().value?.url
        // An empty or missing URL finishes at once; onDestroy then still marks a present config
        // completed and opens the queued links.
        if (url.isNullOrEmpty()) finish() else web.loadUrl(url)
    }

    override fun hideorshowTitlebar() = true

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results pair with permissions by index; a missing result (getOrNull gives null) counts
        // as denied, e.g. an empty grantResults denies every permission.
        permissions.forEachIndexed { i, permission ->
            val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            if (permission == Manifest.permission.POST_NOTIFICATIONS) {
                // A grant is not reported here but waits for the registration result; a denial is
                // reported right away.
                if (granted) BetterC2DMManager.optIn(true, onboardingPushRegistrationListener)
                else webInterface.updateOnboardingPermission("notification", "denied")
            } else {
                // Every non-notification permission is posted with its granted flag.
                RxBus.getInstance().post(PermissionGrantedEvent(permission, granted))
            }
        }
    }

    override fun onDestroy() {
        // Only a real close runs this; without the check, a configuration-change recreation would
        // mark onboarding completed and open the links early.
        if (isFinishing) {
            ModernOnboardingManager.getInstance().value?.markCompleted()
            // The application context is not an Activity, so resolveUrl adds
            // FLAG_ACTIVITY_NEW_TASK to each link's intent.
            postOnboardingActions.forEach { YCUrlResolver.get().resolveUrl(it, applicationContext) }
            // Cleared so a later onboarding screen does not reopen the same links.
            postOnboardingActions.clear()
        }
        super.onDestroy()
    }

    companion object {
        /** Whether the onboarding shown is the web one. */
        var webOnboarding = false
            private set
        /**
         * Lives in the companion so links can be queued before the screen exists and still open
         * when it closes.
         */
        private val postOnboardingActions = mutableListOf<String>()

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ModernOnboardingActivity::class.java)

        /**
         * Needed because the property's own setter is private.
         */
        fun setWebOnboarding(web: Boolean) {
            webOnboarding = web
        }

        /** A link to open once onboarding closes. */
        fun addPostOnboardingAction(action: String) {
            postOnboardingActions.add(action)
        }
    }
}
