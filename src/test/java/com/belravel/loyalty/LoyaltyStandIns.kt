package com.belravel.loyalty

import android.app.Application
import android.content.Context
import android.os.Looper
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.events.UserSSOEvent
import com.belravel.nba.mobile.waivers.WaiversManager
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.loyalty.LoyaltyBackend
import stubs.waivers.WaiversBackend

/**
 * The loyalty and waivers stand-ins for the tests (one of each for the run) and the app's own steps around them:
 * the services started on their base URLs as the app's start does, and a sign-in as the sign-in service leaves it
 * (the access ticket stored, UserSSOEvent on the bus).
 */
object LoyaltyStandIns {
    const val ACCESS_TICKET = "access-ticket-1"
    val loyalty: LoyaltyBackend by lazy { LoyaltyBackend(0).acceptAccessTicket(ACCESS_TICKET) }
    val waivers: WaiversBackend by lazy { WaiversBackend(0).acceptAccessTicket(ACCESS_TICKET) }

    fun start(app: Application) {
        LoyaltyManager.initialize(app, loyalty.baseUrl())
        WaiversManager.initialize(app, waivers.baseUrl())
    }

    fun signIn(app: Application) {
        app.getSharedPreferences(BelravelAccountManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(BelravelAccountManager.ACCESS_TICKET, ACCESS_TICKET).commit()
        RxBus.getInstance().post(UserSSOEvent(true))
        await { !LoyaltyManager.getInstance().loyaltyTicket.isNullOrEmpty() && !WaiversManager.getInstance().waiversTicket.isNullOrEmpty() }
        settle()
    }

    /** Waits until the stand-ins have had no request for a while (the sign-in's follow-up calls are done). */
    fun settle() {
        var count = -1
        while (count != loyalty.received().size + waivers.received().size) {
            count = loyalty.received().size + waivers.received().size
            repeat(12) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
    }

    /** Runs the main looper until the condition holds (the app's network calls finish on other threads). */
    fun await(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }
}
