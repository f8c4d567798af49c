/*
 * Binds feature TM_RETAIL to the retailUrl page named in the TM config.
 */
package com.belravel.integrations.ticketmaster.resolver;

/** Ticketmaster: Ticket purchase. */
public class TicketmasterRetailResolver extends TMConfigUrlResolver {
    public TicketmasterRetailResolver() {
        super("TM_RETAIL", "retailUrl");
    }
}
