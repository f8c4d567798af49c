/*
 * Binds feature TM_PRE_RETAIL to the TM config's preRetailUrl entry.
 */
package com.belravel.integrations.ticketmaster.resolver;

/** Ticketmaster: Ticket pre-sale. */
public class TicketmasterPreRetailResolver extends TMConfigUrlResolver {
    public TicketmasterPreRetailResolver() {
        super("TM_PRE_RETAIL", "preRetailUrl");
    }
}
