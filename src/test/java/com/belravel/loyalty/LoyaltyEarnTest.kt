package com.belravel.loyalty

import android.content.Context
import com.belravel.common.android.util.RxBus
import com.belravel.loyalty.events.LoyaltyReportEvent
import com.belravel.loyalty.events.LoyaltyReportServerAction
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoyaltyEarnTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = LoyaltyStandIns.loyalty

    private fun submitted(from: Int, action: String) = backend.received().drop(from)
        .filter { it.path == "/app/submit" && it.query == "async=true&app_id=ORL&platform=android&version=6.4.9" }
        .map { JsonParser.parseString(it.body).asJsonObject["Segment"].asJsonArray[0].asJsonObject }
        .filter { it["Entry"].asJsonObject["Tag"].asJsonArray[0].asJsonObject["Value"].asString == action }

    @Test
    fun earnOpportunitiesLoadAtSignInAndListedEventsAreSubmittedWithTheSequenceNumber() {
        backend.putProgram("""{"PointTotal":0,"LifetimePointTotal":0,"HubRefreshInterval":3600000,
            "AchievementAvailable":[{"AchievementID":"a1","PointValue":25,"Requirement":[{"ActionName":"Scan_Ticket"}]}],
            "ServerAction":[{"Name":"season_member"}]}""")
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)
        // The requirement's ActionName Scan_Ticket is held in lower case.
        assertTrue(LoyaltyManager.getInstance().earnOpportunities.contains("scan_ticket"))
        assertTrue(submitted(0, "season_member").isNotEmpty())

        // Log size before the events are posted, so later checks ignore the submissions made at
        // sign-in.
        val before = backend.received().size
        val bus = RxBus.getNamedInstance("LOYALTY_BUS")
        bus.post(LoyaltyReportEvent("not_an_opportunity"))
        bus.post(LoyaltyReportEvent("scan_ticket", mapOf("gate" to "A")))
        // Settling between the event and the server action makes them submit in this order, and
        // the sequence check below relies on that order.
        LoyaltyStandIns.settle()
        bus.post(LoyaltyReportServerAction("season_member"))
        LoyaltyStandIns.settle()

        assertTrue(submitted(before, "not_an_opportunity").isEmpty())
        val scan = submitted(before, "scan_ticket").single()
        val tags = scan["Entry"].asJsonObject["Tag"].asJsonArray.map { it.asJsonObject["Key"].asString to it.asJsonObject["Value"].asString }
        // The name tag comes first, followed by the entries of the event's extra map.
        assertEquals(listOf("name" to "scan_ticket", "gate" to "A"), tags)
        assertEquals("ORL", scan["Metadata"].asJsonObject["AppID"].asString)
        val sequence = scan["Metadata"].asJsonObject["ClientSeqNum"].asInt
        // The server action posted next takes the following number.
        assertTrue(submitted(before, "season_member").any { it["Metadata"].asJsonObject["ClientSeqNum"].asInt == sequence + 1 })
        val prefs = app.getSharedPreferences("Loyalty preferences file", Context.MODE_PRIVATE)
        // After two submissions, the stored value is the next number to use, sequence + 2, kept as
        // a string.
        assertEquals((sequence + 2).toString(), prefs.getString("Loyalty Achievement client sequence number", null))
        assertEquals(25L, backend.program()["PointTotal"].asLong)
    }

    @Test
    fun signingInAgainWithAValidTicketKeepsTheEarnOpportunities() {
        backend.putProgram("""{"HubRefreshInterval":3600000,
            "AchievementAvailable":[{"AchievementID":"a1","PointValue":25,"Requirement":[{"ActionName":"Scan_Ticket"}]}]}""")
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)
        // A second sign-in while the ticket is still valid must not drop the opportunities loaded
        // by the first.
        LoyaltyStandIns.signIn(app)
        val before = backend.received().size
        RxBus.getNamedInstance("LOYALTY_BUS").post(LoyaltyReportEvent("scan_ticket"))
        LoyaltyStandIns.settle()
        assertTrue(submitted(before, "scan_ticket").isNotEmpty())
    }
}
