package com.belravel.integrations.ticketmaster;

import android.content.MutableContextWrapper;

/** Ticketmaster Ignite (the ticketing account screens): set up with the app's context at start. */
public final class IgniteIntegration {
    private static MutableContextWrapper context;

    private IgniteIntegration() {
    }

    public static void initIgniteIntegration(MutableContextWrapper contextWrapper) {
        context = contextWrapper;
    }
}
