package com.belravel.nba.mobile.onboarding.modern

import android.content.Context
import android.content.Intent
import com.belravel.common.android.ui.menu.YinzMenuActivity

/** The app's onboarding: the web onboarding page that ModernOnboardingManager's config names. */
class ModernOnboardingActivity : YinzMenuActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ModernOnboardingActivity::class.java)
    }
}
