package com.belravel.nba.mobile.home.cards

import java.io.Serializable

/** A card's style, as its feed gives it. */
class Style : Serializable
