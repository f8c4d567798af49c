/*
 * Drives the home screen's card page and the game stats screen against a local ConfigHost that
 * serves XML feeds and records each request path. The class-level host serves a four-game feed,
 * and each test adds its own files before starting an activity. The base URL system property
 * points the app at the host from construction until @After. texts walks a view tree collecting
 * visible TextView text, which the tests use both in idleUntil conditions and in their asserts.
 * The last test loads Source objects directly to check their index window without any activity.
 */
package com.belravel.nba.mobile.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.sources.Source
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R
import com.torsano.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.squareup.picasso.PicassoProvider
import stubs.confighost.ConfigHost

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {
    /**
     * g1 is a final score with two tri-codes, g2 a preview with a time, a venue and one headline
     * button, and g3 and g4 are bare previews that only fill out index windows.
     */
    private val host = ConfigHost(0)
        .put("cards/games.xml", """<Games>
            <Game Id="g1" State="FINAL"><AwayTeam TriCode="BOS" Score="101" Result="LOSS"/><HomeTeam TriCode="ORL" Score="108"/></Game>
            <Game Id="g2" State="PREVIEW"><TimeFormatted>Fri 7:00 PM</TimeFormatted><Venue>Kia Center</Venue>
              <HeadlineButtons><Button Title="Tickets" YCUrl="yc://feature/BOX_SCORE?id=g2"/></HeadlineButtons></Game>
            <Game Id="g3" State="PREVIEW"/><Game Id="g4" State="PREVIEW"/></Games>""")

    init {
        // Set in init so it is in place before any test builds an activity or loads a Source.
        System.setProperty("yinz.config.base.url", host.baseUrl())
        // Android creates the manifest's providers before the app starts; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.belravel.nba.mobileapp.com.squareup.picasso")
    }

    /**
     * Resets the base URL before closing, so nothing started later resolves to a closed host.
     */
    @After
    fun closeHost() {
        System.setProperty("yinz.config.base.url", "http://127.0.0.1:9/")
        host.close()
    }

    /**
     * Walks the tree depth-first in child order, so the list follows layout order. A group that is
     * not VISIBLE hides all its descendants, and views that are neither a TextView nor a ViewGroup
     * add nothing. Empty strings are kept.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        else -> emptyList()
    }

    @Test
    fun homeShowsTheContentHostsCardPageAndItsCardsOpenTheirScreens() {
        // The games source's SourceEndIndex 1 keeps g1 and g2 for the D27 card, and the picks card
        // shows two users. The wait below expects four rows in all.
        host.put("cards/home.xml", """<CardPage>
            <Source ContentType="GameBox"><ID>games</ID><Parameters><Path>cards/games.xml</Path><SourceEndIndex>1</SourceEndIndex></Parameters></Source>
            <Source ContentType="Leaderboard"><ID>picks</ID><Parameters><Path>cards/picks.xml</Path></Parameters></Source>
            <Card Type="D27"><SourceID>games</SourceID><Count>2</Count></Card>
            <Card Type="G37"><SourceID>picks</SourceID><Count>2</Count></Card></CardPage>""")
            .put("cards/picks.xml", """<Leaderboard><User Id="u1" Rank="1" Score="12450" Name="Jordan P."/><User Id="u2" Rank="2" Score="980" Name="Sam R."/></Leaderboard>""")
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().visible().get()
        val list = home.findViewById<RecyclerView>(R.id.home_card_list)
        // Waits on both the row count and the last picks name, because the cards fill in as their
        // feeds arrive.
        idleUntil { list.childCount == 4 && texts(list).contains("Sam R.") }

        val shown = texts(list)
        // The score 12450 must appear as "12,450", so the leaderboard formats it with grouping
        // separators.
        assertTrue(shown.toString(), shown.containsAll(listOf("FINAL", "101", "108", "Fri 7:00 PM", "Kia Center", "Tickets", "Jordan P.", "12,450", "Sam R.")))
        // Only g1 names teams, so exactly two logos are fetched: the away team's from crop_black
        // and the home team's from crop_white.
        assertEquals(setOf("/cards/home.xml", "/cards/games.xml", "/cards/picks.xml", "/logos/crop_black/BOS.png", "/logos/crop_white/ORL.png"), host.received().map { it.path }.toSet())

        // The first row is the g1 card. Tapping it opens game stats for g1 with selected type 3.
        list.getChildAt(0).performClick()
        val stats = shadowOf(home).nextStartedActivity
        assertEquals(GameStatsTabActivity::class.java.name, stats.component!!.className)
        assertEquals("g1", stats.getStringExtra(YCUrlResolver.EXTRA_ID))
        assertEquals(3, stats.getIntExtra(GameStatsTabActivity.EXTRA_SELECTED_TYPE, 0))

        (list.getChildAt(1).findViewById<ViewGroup>(R.id.card_game_buttons_container)).getChildAt(0).performClick()
        // The g2 headline button's YCUrl is a BOX_SCORE link with id g2, so it opens the same
        // screen for g2.
        assertEquals("g2", shadowOf(home).nextStartedActivity.getStringExtra(YCUrlResolver.EXTRA_ID))
    }

    @Test
    fun gameStatsShowTheLinkedGamesScoreGridAndNoScoresForAGameTheFeedLacks() {
        // Each team's Period elements give the four quarter scores the grid shows.
        host.put("gamestats/g1.xml", """<Game Id="g1" State="FINAL">
            <AwayTeam TriCode="BOS" Score="101" Result="LOSS"><Period>24</Period><Period>27</Period><Period>25</Period><Period>25</Period></AwayTeam>
            <HomeTeam TriCode="ORL" Score="108"><Period>30</Period><Period>22</Period><Period>28</Period><Period>28</Period></HomeTeam></Game>""")
        val home = Robolectric.buildActivity(NBAHomeActivity::class.java).setup().get()
        // Resolving the yc URL only records a started intent on home, which is then built into a
        // real GameStatsTabActivity.
        fun open(id: String): GameStatsTabActivity {
            YCUrlResolver.get().resolveUrl("yc://feature/BOX_SCORE?id=$id", home)
            return Robolectric.buildActivity(GameStatsTabActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        }
        // Empty cells are dropped, so the grid is compared by its visible values alone.
        fun grid(stats: GameStatsTabActivity) = texts(stats.findViewById(R.id.game_stats_scores_table)).filter { it.isNotEmpty() }

        val stats = open("g1")
        // Also waits for the home logo request, so the BOS logo assert below can check the
        // requests made so far.
        idleUntil { grid(stats).contains("108") && host.received().any { it.path == "/logos/black/ORL.png" } }
        // The header row comes first (periods 1 to 4, then Final), followed by each team's
        // tri-code, period scores and total, away team first.
        assertEquals(listOf("1", "2", "3", "4", "Final", "BOS", "24", "27", "25", "25", "101", "ORL", "30", "22", "28", "28", "108"), grid(stats))
        assertEquals("FINAL", stats.findViewById<TextView>(R.id.game_state).text.toString())
        assertTrue(host.received().any { it.path == "/logos/black/BOS.png" })

        // The host has no gamestats file for g9, so the fragment logs one message under
        // ScoreGridFragment and leaves only the header.
        val unknown = open("g9")
        idleUntil { ShadowLog.getLogsForTag("ScoreGridFragment").isNotEmpty() }
        assertEquals("No game g9 in the stats feed", ShadowLog.getLogsForTag("ScoreGridFragment").single().msg)
        assertEquals(listOf("1", "2", "3", "4", "Final"), grid(unknown))
    }

    /**
     * Builds a Source over the shared games feed with an explicit start and end index.
     */
    private fun source(type: String, start: Int, end: Int) = Source(NodeFactory.nodeFromString(
        """<Source ContentType="$type"><ID>s</ID><Parameters><Path>cards/games.xml</Path>
           <SourceStartIndex>$start</SourceStartIndex><SourceEndIndex>$end</SourceEndIndex></Parameters></Source>"""))

    /**
     * Casts each item, so a source that returns anything but BoxScoreData fails here.
     */
    private fun ids(items: List<Any>) = items.map { (it as BoxScoreData).gameId }

    @Test
    fun aSourceKeepsItsIndexWindowAndPersistentSourcesHandOutEachItem() {
        val context = RuntimeEnvironment.getApplication()
        val window = source("GameBox", 1, 2)
        runBlocking { window.load(context) }
        // Indexes 1 to 2 are zero-based and inclusive over g1..g4, giving g2 and g3. Asking for 3
        // still yields two items, so the window bounds the count. Asking again for 2 yields the
        // same two, so items are not used up.
        assertEquals(listOf("g2", "g3"), ids(window.extractItems(3)))
        assertEquals(listOf("g2", "g3"), ids(window.extractItems(2)))

        val pastTheEnd = source("GameBox", 5, 10)
        runBlocking { pastTheEnd.load(context) }
        // A start beyond the four games yields no items rather than failing.
        assertTrue(pastTheEnd.extractItems(1).isEmpty())
    }
}
