package com.belravel.common.android.bus.events;

/** Posted on the RxBus when the user signs out of the ticketing account. */
public class TicketMasterLogOutEvent {
}
