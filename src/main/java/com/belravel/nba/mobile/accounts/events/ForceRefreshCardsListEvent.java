package com.belravel.nba.mobile.accounts.events;

/** Posted on the RxBus when the home cards must be loaded again (e.g. after a waiver is signed). */
public class ForceRefreshCardsListEvent {
}
