/*
 * Declares the contract for a user's followed categories, custom key-value attributes and locale,
 * plus constant key names for these three values.
 */
package com.torsano.domain.usecases.attributes

interface UserAttributes {

    val followedCategories: Set<String>
    val customAttributes: Map<String, String>

    fun addFollowedCategory(category: String)

    fun addFollowedCategories(categories: List<String>)

    fun removeFollowedCategory(category: String)

    /**
     * A null value is accepted here.
     */
    fun setCustomAttribute(key: String, value: String?)

    fun removeCustomAttribute(key: String)

    fun setLocale(locale: String?)

    companion object {
        const val KEY_USER_FOLLOWED_CATEGORIES = "userFollowedCategories"
        const val KEY_USER_ATTRIBUTES = "userAttributes"
        const val KEY_LOCALE = "stLocale"
    }
}
