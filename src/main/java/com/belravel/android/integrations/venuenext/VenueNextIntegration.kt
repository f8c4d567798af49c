package com.belravel.android.integrations.venuenext

/** VenueNext (in-venue ordering): the organisation and team instance the app's screens open. */
object VenueNextIntegration {
    var organizationName: String? = null
    var instanceName: String? = null
    var initialized = false

    fun initVenueNext(organization: String, instance: String) {
        organizationName = organization
        instanceName = instance
        initialized = true
    }
}
