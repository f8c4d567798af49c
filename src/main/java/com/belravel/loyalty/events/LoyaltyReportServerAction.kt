package com.belravel.loyalty.events

/** A server action of the loyalty program posted on the "LOYALTY_BUS"; LoyaltyManager submits it as it comes. */
class LoyaltyReportServerAction(val event: String?, val additionalParameters: Map<String, String> = emptyMap())
