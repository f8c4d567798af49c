/*
 * Checks that home's loyalty and waiver cards render data from the LoyaltyStandIns backends and
 * that tapping them opens their screens. The card page comes from a local ConfigHost. The program,
 * achievements, activity and waivers come from LoyaltyStandIns, which the test fills, starts and
 * signs in before building home. The tall screen qualifier lets all five rows be laid out
 * together, which the child-count wait relies on.
 */
package com.belravel.nba.mobile.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.loyalty.LoyaltyStandIns
import com.belravel.loyalty.achievements.AchievementDetailActivity
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.waivers.ui.AddSubAccountActivity
import com.belravel.nba.mobile.waivers.ui.WaiversActivity
import com.belravel.nba.mobileapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.confighost.ConfigHost

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeLoyaltyCardsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The H27 card carries a BOX_SCORE deeplink in its AdditionalData. The H20 card shows two rows
     * from the waivers/season path, making five rows in all.
     */
    private val host = ConfigHost(0).put("cards/home.xml", """<CardPage>
        <Source ContentType="Loyalty"><ID>program</ID></Source>
        <Source ContentType="LoyaltyAchievementDetail"><ID>achievements</ID></Source>
        <Source ContentType="LoyaltyActivity"><ID>activity</ID></Source>
        <Source ContentType="Waivers"><ID>waivers</ID><Parameters><Path>waivers/season</Path></Parameters></Source>
        <Card Type="H27"><SourceID>program</SourceID><AdditionalData><Item Key="deeplink">yc://feature/BOX_SCORE?id=g3</Item></AdditionalData></Card>
        <Card Type="H21"><SourceID>achievements</SourceID></Card>
        <Card Type="H26"><SourceID>activity</SourceID></Card>
        <Card Type="H20"><SourceID>waivers</SourceID><Count>2</Count></Card></CardPage>""")

    init {
        // Set at construction, so home reads its card page from this host.
        System.setProperty("yinz.config.base.url", host.baseUrl())
    }

    @After
    fun closeHost() {
        System.setProperty("yinz.config.base.url", "http://127.0.0.1:9/")
        host.close()
        // the waivers stand-in serves the whole run: another test's waiver has the same uuid
        LoyaltyStandIns.waivers.removeWaiver("waivers/season")
    }

    /**
     * The same walk as in HomeCardsTest: only visible text, in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        else -> emptyList()
    }

    @Test
    fun homeShowsTheMembersLoyaltyAndWaiverCardsAndTheirTapsOpenTheirScreens() {
        // Point totals and the achievement's value must appear as "1200", "5400" and "40 PTS". The
        // achievement's title is read from the JSON string nested in ExtraData.
        LoyaltyStandIns.loyalty.putProgram("""{"LifetimePointTotal":5400,"PointTotal":1200,
            "Achievement":[{"AchievementID":"a7","PointValue":40,"ExtraData":"{\"Title\":\"Early bird\"}"}],
            "History":[{"Title":"Check-in","PointValue":20,"Timestamp":1750000000000}]}""")
        // One unsigned account with subaccountUuid NA, which the card shows as INCOMPLETE together
        // with an ADD CHILDREN row.
        LoyaltyStandIns.waivers.putWaiver("waivers/season", """{"waiver":{"uuid":"w1","documentTitle":"Season waiver"},
            "accounts":[{"fullName":"Pat Fan","isSigned":false,"subaccountUuid":"NA"}]}""")
        // Started and signed in before home is built, so the loyalty cards find a member.
        LoyaltyStandIns.start(app)
        LoyaltyStandIns.signIn(app)

        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().visible().get()
        val list = home.findViewById<RecyclerView>(R.id.home_card_list)
        // Waits for text from each of the backend-fed card kinds, since they load separately.
        LoyaltyStandIns.await { list.childCount == 5 && texts(list).containsAll(listOf("Early bird", "Check-in", "Pat Fan")) }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("1200", "5400", "40 PTS", "20", "Season waiver", "INCOMPLETE", "ADD CHILDREN")))

        // The H27 container follows its deeplink and opens game stats.
        list.getChildAt(0).findViewById<View>(R.id.card_h27_container).performClick()
        assertEquals(GameStatsTabActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        list.getChildAt(1).findViewById<View>(R.id.card_root_container).performClick()
        assertEquals(AchievementDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Row 2, the activity card, is not tapped. Rows 3 and 4 are the two waiver rows: one opens
        // the waiver and the other opens the add-child form.
        list.getChildAt(3).findViewById<View>(R.id.waivers_item_container).performClick()
        assertEquals(WaiversActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        list.getChildAt(4).findViewById<View>(R.id.waivers_subaccount_container).performClick()
        assertEquals(AddSubAccountActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
