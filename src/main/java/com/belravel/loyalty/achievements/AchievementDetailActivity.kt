/*
 * Displays one loyalty achievement: its points, title, HTML description, an optional image and an
 * optional action button. Two companion builders fill the intent either with a serialized
 * Achievement or with query parameters taken from a YCUrl. onCreate reads those extras, styles the
 * title bar and calls populate once with the carried achievement, which may be null. When only an
 * id arrived, a coroutine on mScope fetches the loyalty program and calls populate a second time
 * with the matching achievement. onDestroy cancels that scope, so a pending lookup ends with the
 * screen.
 */
package com.belravel.loyalty.achievements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import android.view.ViewGroup

import com.squareup.picasso.Picasso
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.belravel.common.android.model.DynamicTitleBarData
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.model.achievement.Achievement
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobile.home.cards.CardListFragmentHost
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.R

/**
 * Shows a single achievement: the one an intent carries under ACHIEVEMENT_ITEM, or the one of the member's
 * program that a link names by id.
 */
class AchievementDetailActivity : YinzMenuActivity(), CardListFragmentHost {
    /**
     * Defaults that onCreate replaces only when the matching extra is non-blank.
     */
    private var mAnalyticsMajorResource = "LOYALTY_ACHIEVEMENTS"
    private var mAnalyticsMinorResource = ""

    /**
     * These views are bound inside populate, so reading them before the first populate call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDetailContainer: ViewGroup
    private lateinit var mPointView: TextView
    private lateinit var mTitleView: TextView
    private lateinit var mDescriptionView: TextView
    private lateinit var mButton1View: TextView
    private lateinit var mImageView: RoundedCardImageView
    /**
     * Main-thread scope for the id lookup, so populate runs on the UI thread.
     */
    private val mScope = MainScope()

    /**
     * Intent extra keys. Neither builder sets TITLEBAR_DATA, so it arrives only from callers that
     * add it themselves.
     */
    companion object {
        const val ACTIVITY_TITLE = "activity title"
        const val ACHIEVEMENT_ITEM = "achievement object"
        const val ACHIEVEMENT_ID = "achievement id"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        const val TITLEBAR_DATA = "dynamic titlebar data"

        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent {
            val intent = Intent(ctx, AchievementDetailActivity::class.java)
            intent.putExtra(
                ACHIEVEMENT_ID,
                ycurl.getQueryParameterIgnoreCase(
                    "id"
                )
            )
            intent.putExtra(
                ANALYTICS_MAJOR,
                ycurl.getQueryParameter("majorResource")
            )
            intent.putExtra(
                ANALYTICS_MINOR,
                ycurl.getQueryParameter("minorResource")
            )
            intent.putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            return intent
        }

        @JvmStatic
        fun buildIntent(ctx: Context, item: Achievement, title: String): Intent {
            val intent = Intent(ctx, AchievementDetailActivity::class.java)
            intent.putExtra(ACHIEVEMENT_ITEM, item)
            intent.putExtra(ACTIVITY_TITLE, title)
            return intent
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(ACTIVITY_TITLE)
        if (intent.hasExtra(ANALYTICS_MAJOR)) {
            // A null or blank extra keeps the default. For example, majorResource="" leaves
            // "LOYALTY_ACHIEVEMENTS" in place.
            if (!intent.getStringExtra(ANALYTICS_MAJOR).isNullOrBlank()) {
                mAnalyticsMajorResource =
                    intent.getStringExtra(ANALYTICS_MAJOR).toString()
            }
        }

        // Set the minor analytics string if available
        if (intent.hasExtra(ANALYTICS_MINOR)) {
            if (!intent.getStringExtra(ANALYTICS_MINOR).isNullOrBlank()) {
                mAnalyticsMinorResource =
                    intent.getStringExtra(ANALYTICS_MINOR).toString()
            }
        }
        // This stays null unless the direct builder was used.
        var achievement: Achievement? = null
        if (intent.hasExtra(ACHIEVEMENT_ITEM)) {
            achievement =
                intent.getSerializableExtra(ACHIEVEMENT_ITEM) as Achievement
        }
        var titlebarData: DynamicTitleBarData? = null
        if (intent.hasExtra(TITLEBAR_DATA)) {
            titlebarData =
                intent.getSerializableExtra(TITLEBAR_DATA) as DynamicTitleBarData
        }
        // The layout must be set before populate, whose findViewById calls depend on it.
        setContentView(R.layout.activity_loyalty_achievement_description)
        // This goes through the override below. Because showTitlebar is passed as true, the title
        // bar is always shown.
        applyTitlebarStyling(
            getColor(R.color.team_primary),
            getColor(R.color.primary_text),
            true, titlebarData
        )
        // populate is called even with a null achievement. The views are then bound but left as
        // laid out, and the lookup below may fill them later.
        populate(achievement)
        // A link names the achievement by id: it is looked up in the member's program.
        val achievementId = intent.getStringExtra(ACHIEVEMENT_ID)
        // A carried achievement takes precedence over an id, so the lookup runs only when none was
        // carried.
        if (achievement == null && !achievementId.isNullOrEmpty()) {
            mScope.launch {
                // A program that is not a LoyaltyHubProgram becomes null. Both lists then read as
                // empty, populate gets null, and the screen stays unfilled.
                val program = LoyaltyRequestUtil.getLoyaltyProgram() as? LoyaltyHubProgram
                // Available achievements come before earned ones in the search, so if both hold
                // the same id, the available entry is shown.
                populate((program?.availableAchievements.orEmpty() + program?.achievements.orEmpty()).firstOrNull { it.id == achievementId })
            }
        }
    }

    override fun applyTitlebarStyling(
        backgroundColor: Int,
        tintColor: Int,
        showTitlebar: Boolean,
        data: DynamicTitleBarData?,
        style: Style?
    ) {
        // The style argument is not forwarded; only the colors and data reach the base
        // implementation.
        super.applyTitlebarStyling(backgroundColor, tintColor, data)
        if (showTitlebar) {
            super.showTitlebar()
        } else {
            super.hideTitlebar()
        }
    }

    /**
     * The views are rebound on every call, so the coroutine's second call takes the same path as
     * the first.
     */
    private fun populate(achievement: Achievement?) {
        mDetailContainer = findViewById(R.id.loyalty_achievement_item_container)
        mPointView = findViewById(R.id.loyalty_achievement_points)
        mTitleView = findViewById(R.id.loyalty_achievement_item_title)
        mDescriptionView = findViewById(R.id.loyalty_achievement_item_description)
        mButton1View = findViewById(R.id.loyalty_achievement_button)
        mImageView = findViewById(R.id.loyalty_achievement_image)
        if (achievement != null) {

            // The extra data is parsed from the achievement's JSON string. When it is null, the
            // image and the button are both hidden.
            val aData = achievement.getExtraData(achievement.extraDataJSONString)
            mTitleView.text = aData?.title
            mDescriptionView.isClickable = true
            mDescriptionView.setLinksClickable(true)
            mDescriptionView.setLinkTextColor(getColor(R.color.loyalty_primary_text_color))
            mDescriptionView.movementMethod = LinkMovementMethod.getInstance()
            // Legacy-mode parsing combined with LinkMovementMethod makes anchor tags in the
            // description tappable.
            mDescriptionView.text = Html.fromHtml(aData?.description, Html.FROM_HTML_MODE_LEGACY)
            // For example, 50 points shows as "50 " followed by the label string.
            mPointView.text =
                achievement.points.toString() + " " + getString(R.string.loyalty_points_label)

            if (aData != null && !aData.imageUrl.isNullOrEmpty()) {
                show(mImageView)
                // Surrounding whitespace is trimmed from the URL before Picasso loads it into the
                // card's inner image view.
                val ib = Picasso.get().load(aData.imageUrl?.trim())
                ib.into(mImageView.imageView)
            } else {
                hide(mImageView)
            }
            if (!aData?.clickURL.isNullOrEmpty() ) {
                show(mButton1View)
            } else {
                hide(mButton1View)
            }
            // The listener is attached even when the button is hidden. If it is tapped without a
            // URL, the screen simply finishes.
            mButton1View.setOnClickListener {
                val action = aData?.clickURL ?: ""
                if (aData == null || action.isNullOrEmpty()) {
                    finish()
                    return@setOnClickListener
                } else { // open the achievement's click URL in a web view

                    val clickIntent = Intent(this@AchievementDetailActivity, WebActivity::class.java)
                    clickIntent.putExtra(WebActivity.EXTRA_URL, aData.clickURL)
                    clickIntent.putExtra(WebActivity.EXTRA_TITLE, "MEMBER REWARDS")
                    clickIntent.putExtra("YinzMenuActivity major res param", "LOYALTY_ACHIEVEMENT_WEB")
                    // The achievement id becomes the web screen's minor analytics resource.
                    clickIntent.putExtra("YinzMenuActivity minor res param", achievement.id)
                    startActivity(clickIntent)
                    // This screen finishes after starting the web view, so Back skips over it.
                    finish()
                }
            }

        }
    }

    /**
     * This returns the raw extra, which may be null or blank, rather than the defaulted field.
     */
    override fun getAnalyticsMajorString(): String? {
        return intent.getStringExtra(ANALYTICS_MAJOR)
    }

    override fun getAnalyticsMinorString(): String? {
        return intent.getStringExtra(ANALYTICS_MINOR)
    }

    override fun onDestroy() {
        // The scope is cancelled before super, so a pending lookup cannot call populate on a
        // destroyed activity.
        mScope.cancel()
        super.onDestroy()
    }
}
