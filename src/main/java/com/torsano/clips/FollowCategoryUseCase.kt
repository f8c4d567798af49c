/*
 * Stores a category's externalId as followed in shared-preferences user attributes, then tells the
 * Storyteller delegate, if one is set. The casts to ClipsRepository and UserAttributesStore throw
 * for other implementations.
 */
package com.torsano.clips

import com.torsano.Storyteller
import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository
import com.torsano.clips2.UserAttributesStore
import com.torsano.domain.entities.Category
import com.torsano.userattributes.SharedPreferencesUserAttributes

class FollowCategoryUseCase(private val clipsRepository: AdsSourceContract) {
    fun followCategory(category: Category) {
        val repository = clipsRepository as ClipsRepository
        // A category without an externalId is skipped: nothing is stored and the delegate is not
        // called.
        val externalId =
            category.externalId ?: return

        val prefsDataSource = repository.clipsPrefsDataSource as UserAttributesStore
        SharedPreferencesUserAttributes(prefsDataSource.userAttributesSharedPrefs).addFollowedCategory(externalId)
        Storyteller.storytellerDelegate?.categoryFollowActionTaken(category, true)
    }
}
