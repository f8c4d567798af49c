/*
 * Keeps a Repository reference in a private property and adds no members of its own.
 */
package com.torsano.prefsbinding

import com.torsano.preferences.Repository

class PreferenceServiceAccessor(
    @Suppress("unused") private val preferenceService: Repository,
)
