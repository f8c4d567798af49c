/*
 * initVenueNext keeps the organisation and instance names, marks the integration ready, registers
 * the four link resolvers and adds itself to YinzThirdPartyIntegrationManager. The manager
 * delivers profile, sign-in and sign-out callbacks only to integrations added this way, so nothing
 * arrives before that call. A profile or login intent is then passed on only to the activity that
 * context wraps, and only when it implements VNIntegrationListener; otherwise it is dropped.
 */
package com.belravel.android.integrations.venuenext

import android.content.Intent
import android.content.MutableContextWrapper
import com.belravel.android.integrations.venuenext.resolvers.VenueNextMenuFeatureResolver
import com.belravel.android.integrations.venuenext.resolvers.VenueNextOrdersFeatureResolver
import com.belravel.android.integrations.venuenext.resolvers.VenueNextProductFeatureResolver
import com.belravel.android.integrations.venuenext.resolvers.VenueNextWalletFeatureResolver
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.venuenext.vnwebsdk.VenueNextWeb
import com.venuenext.vnwebsdk.models.User
import java.util.HashMap

/**
 * VenueNext (in-venue ordering): the organisation and team instance the app's screens open. At init its links
 * (VENUE_NEXT, VENUE_NEXT_MENU, VENUE_NEXT_ORDERS, VENUE_NEXT_WALLET) are registered, and it hears the app's
 * sign-in: a signed-in profile becomes the VenueNext user of the open VenueNext screen, a sign-out clears it.
 */
object VenueNextIntegration : YinzThirdPartyIntegration() {
    /**
     * Both names stay null until initVenueNext sets them.
     */
    var organizationName: String? = null
    var instanceName: String? = null
    var initialized = false

    fun initVenueNext(organization: String, instance: String) {
        organizationName = organization
        instanceName = instance
        initialized = true
        YCUrlResolver.get().addFeatureResolver(VenueNextProductFeatureResolver())
        YCUrlResolver.get().addFeatureResolver(VenueNextMenuFeatureResolver())
        YCUrlResolver.get().addFeatureResolver(VenueNextOrdersFeatureResolver())
        YCUrlResolver.get().addFeatureResolver(VenueNextWalletFeatureResolver())
        // The manager skips an integration already in its list, so calling init twice doesn't
        // deliver each callback twice.
        YinzThirdPartyIntegrationManager.getInstance().addProfileListener(this)
    }

    /** The open VenueNext screen. */
    lateinit var context: MutableContextWrapper
    /**
     * Passed as the third User argument; null when never set.
     */
    var loginProvider: String? = null

    /**
     * The isInitialized check keeps a read of the unassigned lateinit property from throwing.
     */
    private val listener: VNIntegrationListener?
        get() = if (::context.isInitialized) context.baseContext as? VNIntegrationListener else null

    override fun linkedProfileAvailable(isYinzredo: Boolean, ycSSOError: Boolean, linkedYinzId: String?, customerProperties: HashMap<String, String>?) {
        // super stores the ids in yinzID and sdkID before any user is made.
        super.linkedProfileAvailable(isYinzredo, ycSSOError, linkedYinzId, customerProperties)
        // A failed sign-in or a missing id makes no user, so ycSSOError true leaves the screen's
        // user as it was.
        if (!ycSSOError && linkedYinzId != null) {
            listener?.newVNUserAvailable(User(linkedYinzId, customerProperties?.get("email"), loginProvider))
        }
    }

    override fun handleYCLoginIntent(intent: Intent) {
        listener?.newYCLoginIntentAvailable(intent)
    }

    override fun ycSSOLogout() {
        super.ycSSOLogout()
        // Cleared on VenueNextWeb directly, so this happens even with no VenueNext screen open.
        VenueNextWeb.setUser(null)
    }

    /**
     * Implemented by the activity that context wraps.
     */
    interface VNIntegrationListener {
        fun newVNUserAvailable(user: User)
        fun newYCLoginIntentAvailable(intent: Intent)
    }

    /** The VenueNext flows a link opens. */
    enum class VenueNextExperienceType { PRODUCT, WALLET, ORDER, MENU, LOGIN, VN_VERSION }
}
