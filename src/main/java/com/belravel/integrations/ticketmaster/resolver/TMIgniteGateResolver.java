package com.belravel.integrations.ticketmaster.resolver;

/** Ticketmaster: The Ignite (account) gate. */
public class TMIgniteGateResolver extends TMConfigUrlResolver {
    public TMIgniteGateResolver() {
        super("TM_IGNITE_GATE", "igniteGateUrl");
    }
}
