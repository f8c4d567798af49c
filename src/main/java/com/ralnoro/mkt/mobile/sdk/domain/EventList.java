package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.ArrayList;

/**
 * The events of one POST to the tag server.
 */
public class EventList extends ArrayList<MobileEvent> {
}
