/*
 * Holds the user attributes storage and implements StoryListener without adding any members.
 */
package com.torsano.clips2

import com.torsano.repository.StoryListener
import com.torsano.userattributes.UserAttributesStorage

internal class UserAttributesStore(
    val userAttributesSharedPrefs: UserAttributesStorage
) : StoryListener
