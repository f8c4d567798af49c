package com.belravel.loyalty

import android.content.Context
import com.belravel.common.android.util.RxBus
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobile.accounts.events.UserSSOEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoyaltyTicketTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = LoyaltyStandIns.loyalty

    @Before
    fun start() {
        // Seeded before start so that the sign-in in each test loads a program.
        backend.putProgram("""{"PointTotal":100,"HubRefreshInterval":3600000}""")
        LoyaltyStandIns.start(app)
    }

    private fun prefs() = app.getSharedPreferences("Loyalty preferences file", Context.MODE_PRIVATE)

    @Test
    fun signInFetchesTheTicketAndSignOutClearsIt() {
        LoyaltyStandIns.signIn(app)

        val ticketRequest = backend.received().last { it.path == "/ticket" }
        // The access ticket is sent wrapped in a Wadjet object.
        assertEquals("""{"Wadjet":{"Ticket":"access-ticket-1"}}""", ticketRequest.body)
        val ticket = LoyaltyManager.getInstance().loyaltyTicket!!
        assertEquals(ticket, prefs().getString("Loyalty ticket key", null))
        assertTrue(prefs().getString("Loyalty ticket expiration key", "0")!!.toLong() > System.currentTimeMillis())

        RxBus.getInstance().post(UserSSOEvent(false))
        LoyaltyStandIns.await { prefs().getString("Loyalty ticket key", null) == null }
        // After sign-out, the getter returns an empty string rather than null.
        assertEquals("", LoyaltyManager.getInstance().loyaltyTicket)
    }

    @Test
    fun anExpiredTicketIsNotSentAndA401RefreshesItOnceAndRetries() {
        LoyaltyStandIns.signIn(app)
        val first = LoyaltyManager.getInstance().loyaltyTicket!!

        // An expiry one millisecond in the past makes the getter return an empty string, so the
        // ticket is not sent.
        LoyaltyManager.getInstance().setLoyaltyExpiration((System.currentTimeMillis() - 1).toString())
        assertEquals("", LoyaltyManager.getInstance().loyaltyTicket)

        LoyaltyManager.getInstance().setLoyaltyExpiration((System.currentTimeMillis() + 60_000).toString())
        backend.expireTickets()
        val before = backend.received().size
        val program = runBlocking { LoyaltyRequestUtil.getLoyaltyProgram() }

        assertTrue(program is com.belravel.loyalty.model.program.LoyaltyHubProgram)
        val calls = backend.received().drop(before).map { it.path to it.header("X-BelraVel-Ticket") }
        val second = LoyaltyManager.getInstance().loyaltyTicket!!
        assertTrue(first != second)
        // The expected sequence is the program call with the old ticket (refused), then the ticket
        // call still carrying the old ticket, then a single retry with the new ticket and no
        // further calls.
        assertEquals(listOf("/hub/program" to first, "/ticket" to first, "/hub/program" to second), calls)
    }
}
