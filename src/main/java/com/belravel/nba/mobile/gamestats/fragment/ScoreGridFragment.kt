package com.belravel.nba.mobile.gamestats.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import butterknife.Unbinder
import com.belravel.common.android.fragment.YinzSupportFragment
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreTeam
import com.belravel.nba.mobile.home.cards.SourceLoader
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobileapp.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch

/**
 * The game stats' score grid: the game's state between the away (left) and home (right) logos, over the teams'
 * points by period, overtime and final, from the game's document on the config host (R.string.game_stats_path,
 * `<Game>` as BoxScoreData reads it). A game the feed lacks leaves the grid without scores. Views are bound by
 * ScoreGridFragment_ViewBinding; the NFL info card is the NFL apps' and stays hidden here.
 */
class ScoreGridFragment : YinzSupportFragment() {

    companion object {
        private const val TAG = "ScoreGridFragment"
        private const val KEY_GAME_ID = "score_grid_game_id"

        @JvmStatic
        fun newInstance(gameId: String?): ScoreGridFragment = ScoreGridFragment().apply {
            arguments = Bundle().apply { putString(KEY_GAME_ID, gameId) }
        }
    }

    lateinit var mScoreGridView: TableLayout
    lateinit var mScheduleItemView: View
    lateinit var mHomeScores: View
    lateinit var mAwayScores: View
    lateinit var mGameState: TextView
    lateinit var mHeader1: TextView
    lateinit var mHeader2: TextView
    lateinit var mHeader3: TextView
    lateinit var mHeader4: TextView
    lateinit var mHeaderOverTime: TextView
    lateinit var mHeaderFinal: TextView
    lateinit var mScheduleItemLogoLeft: ImageView
    lateinit var mScheduleItemLogoRight: ImageView
    lateinit var gameStatsNFLInfo: TextView
    lateinit var gameStatsNFLInfoCard: CardView
    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_score_grid, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gameId = arguments?.getString(KEY_GAME_ID).orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            val game = SourceLoader.fetchDocument(getString(R.string.game_stats_path, gameId), requireContext())
            if (game == null) DLog.e(TAG, "No game $gameId in the stats feed") else bindGame(BoxScoreData(game))
        }
    }

    private fun bindGame(game: BoxScoreData) {
        mGameState.text = when (game.box_state) {
            BoxScoreData.BoxState.FINAL -> getString(R.string.card_d27_final_text)
            BoxScoreData.BoxState.CURRENT -> "${game.scoreboardQuarter} ${game.clock}".trim()
            else -> game.time_formatted
        }
        // the home cards' pregame logos: away on the left, home on the right
        loadLogo(game.awayTeam, mScheduleItemLogoLeft)
        loadLogo(game.homeTeam, mScheduleItemLogoRight)

        val overtime = game.awayTeam.periods.size > 4 || game.homeTeam.periods.size > 4
        mHeaderOverTime.visibility = if (overtime) View.VISIBLE else View.GONE
        bindRow(mAwayScores as ViewGroup, game.awayTeam)
        bindRow(mHomeScores as ViewGroup, game.homeTeam)
    }

    /** A row's cells: the team, periods one to four, overtime (the periods after the fourth, summed), final. */
    private fun bindRow(row: ViewGroup, team: BoxScoreTeam) {
        val cells = (0 until row.childCount).map { row.getChildAt(it) as TextView }
        cells[0].text = team.triCode
        for (period in 0 until 4) cells[period + 1].text = team.periods.getOrNull(period).orEmpty()
        cells[5].text = team.periods.drop(4).sumOf { it.toIntOrNull() ?: 0 }.toString()
        cells[5].visibility = mHeaderOverTime.visibility
        cells[6].text = team.score
    }

    private fun loadLogo(team: BoxScoreTeam, view: ImageView) {
        val logoUrl = LogoFactory.logoUrl(team.triCode, LogoFactory.BackgroundType.BLACK)
        if (!logoUrl.isNullOrBlank()) {
            Picasso.get().load(logoUrl.trim()).noPlaceholder().into(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }
}
