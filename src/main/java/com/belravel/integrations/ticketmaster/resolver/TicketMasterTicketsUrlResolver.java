/*
 * Binds feature TM_TICKETS to the ticketsUrl entry of the TM config.
 */
package com.belravel.integrations.ticketmaster.resolver;

/** Ticketmaster: The user's tickets. */
public class TicketMasterTicketsUrlResolver extends TMConfigUrlResolver {
    public TicketMasterTicketsUrlResolver() {
        super("TM_TICKETS", "ticketsUrl");
    }
}
