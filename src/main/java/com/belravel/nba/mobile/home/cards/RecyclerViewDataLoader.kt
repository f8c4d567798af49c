package com.belravel.nba.mobile.home.cards

/** Loads the item of a card view that has none yet, and rebinds the view at the position once it has. */
interface RecyclerViewDataLoader {
    fun loadDataFor(card: ShadowCard, position: Int)
}
