/*
 * Builds the home card list from a fetched card page and loads each card's source on demand. load
 * fetches the page on the main scope, keys its sources by id and hands a new adapter to the
 * callback. The adapter expands each card of a known type into count ShadowCards, maps each one to
 * a view type by its index in TYPES and creates the matching holder. When a holder calls
 * loadDataFor, the card's source is requested at most once per card. The source's items then go
 * into that card's views, and each view is rebound with notifyItemChanged.
 */
package com.belravel.nba.mobile.home.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.SourceLoader
import com.belravel.common.android.model.DynamicTitleBarData
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLeaderboardUserG37
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyAchievementH21ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyActivityH26ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyH14ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyH23ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyH24ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyH25ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardLoyaltyH27ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardWaiversH20ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleD27ViewHolder
import com.belravel.nba.mobile.home.sources.Source
import com.belravel.nba.mobileapp.R
import com.belravel.nba.mobileapp.databinding.CardLoyaltyAchievementH21Binding
import com.belravel.nba.mobileapp.databinding.CardLoyaltyActivityH26Binding
import com.belravel.nba.mobileapp.databinding.CardLoyaltyH14Binding
import com.belravel.nba.mobileapp.databinding.CardLoyaltyH23Binding
import com.belravel.nba.mobileapp.databinding.CardLoyaltyH24Binding
import com.belravel.nba.mobileapp.databinding.CardLoyaltyH25Binding
import com.belravel.nba.mobileapp.databinding.CardLoyaltyH27Binding
import com.belravel.nba.mobileapp.databinding.CardScheduleD27Binding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A card page's list: {@code <CardPage>} with its Source and Card elements. Each card shows Count views of its
 * source's items, in the holder its Type names; a view without its item asks this loader, which loads the
 * card's source once and hands the card's views their items.
 */
class CardAdapter(private val context: Context, private val sources: Map<String, Source>, cards: List<Card>) :
    RecyclerView.Adapter<BaseViewHolder>(), RecyclerViewDataLoader, MiscDataProvider {

    /**
     * Cards whose type is not in TYPES are dropped. A card with Count 3 becomes three consecutive
     * ShadowCards with carouselPosition 0, 1 and 2. A source id not in sources gives content type
     * Unknown.
     */
    val shadowCards = cards.filter { it.type in TYPES }.flatMap { card ->
        (0 until card.count).map { ShadowCard(card, sources[card.sourceId]?.contentType ?: Card.ContentType.Unknown, it) }
    }
    /**
     * Records the cards already requested. Card uses identity equality, so add returns false only
     * for the same Card object, which stops a second load for it from any of its views.
     */
    private val requested = mutableSetOf<Card>()
    /**
     * MainScope runs on the main thread, so the view updates in loadDataFor happen where
     * RecyclerView needs them.
     */
    private val scope = MainScope()

    /**
     * Only each card's first view is passed, because loadDataFor fills all of a card's views from
     * one request.
     */
    init {
        // Achievement and activity cards (H21, H26) don't ask for their items: they are loaded with the list.
        shadowCards.filter { it.card.type in listOf("H21", "H26") && it.carouselPosition == 0 }.forEach { loadDataFor(it, 0) }
    }

    /** Home's title bar has no dynamic styling to carry over. */
    override fun getDynamicTitleBarData(): DynamicTitleBarData? = null

    /**
     * Index into TYPES, which onCreateViewHolder maps back, so both must use the same list. The
     * filter on shadowCards keeps every type in TYPES, so the index is never -1.
     */
    override fun getItemViewType(position: Int) = TYPES.indexOf(shadowCards[position].card.type)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // G37 has no branch of its own; it is the else case.
        return when (TYPES[viewType]) {
            "D27" -> CardScheduleD27ViewHolder(CardScheduleD27Binding.inflate(inflater, parent, false).root, this)
            "H14" -> CardLoyaltyH14ViewHolder(CardLoyaltyH14Binding.inflate(inflater, parent, false).root, this)
            "H20" -> CardWaiversH20ViewHolder(inflater.inflate(R.layout.card_waivers_h20, parent, false), this)
            "H21" -> CardLoyaltyAchievementH21ViewHolder(CardLoyaltyAchievementH21Binding.inflate(inflater, parent, false).root, this)
            "H23" -> CardLoyaltyH23ViewHolder(CardLoyaltyH23Binding.inflate(inflater, parent, false).root, this)
            "H24" -> CardLoyaltyH24ViewHolder(CardLoyaltyH24Binding.inflate(inflater, parent, false).root, this)
            "H25" -> CardLoyaltyH25ViewHolder(CardLoyaltyH25Binding.inflate(inflater, parent, false).root, this)
            "H26" -> CardLoyaltyActivityH26ViewHolder(CardLoyaltyActivityH26Binding.inflate(inflater, parent, false).root, this)
            "H27" -> CardLoyaltyH27ViewHolder(CardLoyaltyH27Binding.inflate(inflater, parent, false).root, this)
            else -> CardLeaderboardUserG37(inflater.inflate(R.layout.card_leaderboard_user_g37, parent, false), this)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(shadowCards[position])

    override fun getItemCount() = shadowCards.size

    /**
     * Returns before marking the card when its source id is unknown, so a later call for that card
     * tries again.
     */
    override fun loadDataFor(card: ShadowCard, position: Int) {
        val source = sources[card.card.sourceId] ?: return
        if (!requested.add(card.card)) return
        scope.launch {
            // A source that already holds data is not fetched again.
            if (source.data.isEmpty()) source.load(context)
            // This card's views in list order, matched by identity, so views[i] is the view with
            // carouselPosition i.
            val views = shadowCards.filter { it.card === card.card }
            // Item i goes into the card's i-th view. With Count 2, item 0 fills the first view and
            // item 1 the second.
            source.extractItems(card.card.count).forEachIndexed { i, item ->
                views[i].item = item
                // Rebinds that view's adapter position, so the holder's bind runs again with the
                // new item.
                notifyItemChanged(shadowCards.indexOf(views[i]))
            }
        }
    }

    companion object {
        /** The card types this list shows, by their holders. */
        val TYPES = listOf("D27", "G37", "H14", "H20", "H21", "H23", "H24", "H25", "H26", "H27")

        /** Fetches the card page at the path and hands its list to the callback (nothing when it can't be had). */
        @JvmStatic
        fun load(context: Context, path: String, callback: (CardAdapter) -> Unit) {
            // Runs on the main thread; fetchDocument switches to Dispatchers.IO for the request
            // itself.
            MainScope().launch {
                // When the page can't be fetched or parsed, the callback is never called and the
                // list gets no adapter.
                val page = SourceLoader.fetchDocument(path, context) ?: return@launch
                // associateBy keeps the later Source when two sources share an id.
                val sources = page.getChildrenWithName("Source").map { Source(it) }.associateBy { it.id }
                // The adapter keeps the application context rather than the calling activity.
                callback(CardAdapter(context.applicationContext, sources, page.getChildrenWithName("Card").map { Card(it) }))
            }
        }
    }
}
