package com.belravel.loyalty.events

/**
 * An app activity (e.g. a login) posted on the "LOYALTY_BUS"; LoyaltyManager submits it when it is an active earn
 * opportunity.
 */
class LoyaltyReportEvent(val event: String?, val additionalParameters: Map<String, String> = emptyMap())
