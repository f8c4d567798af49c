/*
 * Implements UserAttributes on top of the storage's SharedPreferences. Followed categories live as
 * one string set, and custom attributes live as individual string entries. The personalization
 * flag filters reads of both, but every write goes to preferences regardless.
 */
package com.torsano.userattributes

import android.content.SharedPreferences
import androidx.core.content.edit
import com.torsano.Storyteller
import com.torsano.domain.usecases.attributes.UserAttributes

internal class SharedPreferencesUserAttributes(
    private val storage: UserAttributesStorage
) : UserAttributes {

    private val sharedPrefs: SharedPreferences
        get() = storage.prefs

    override val followedCategories: Set<String>
        get() = if (Storyteller.enabledPersonalization.get())
            /**
             * While personalization is disabled, stored categories are hidden and reported as
             * empty.
             */
            sharedPrefs.getStringSet("userFollowedCategories", emptySet()) ?: emptySet()
        else
            emptySet()

    override val customAttributes: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            if (!Storyteller.enabledPersonalization.get())
                putAll(emptyMap())
            else
                putAll(sharedPrefs.all.filterValues { it != null }.mapValues { it.value.toString() })

            // stLocale is added even when personalization is disabled.
            val stLocale = sharedPrefs.getString("stLocale", null)

            if (stLocale != null) {
                put("stLocale", stLocale)
            }
        }

    override fun setLocale(locale: String?) {
        // Only length is checked, so "en" and "eng" pass and "en-US" throws. A null locale removes
        // the entry.
        if (locale != null && locale.length != 2 && locale.length != 3) {
            throw IllegalArgumentException("Locale $locale is not valid!")
        }

        this.setCustomAttribute("stLocale", locale)
    }

    override fun addFollowedCategories(categories: List<String>) {
        sharedPrefs.edit {
            putStringSet(
                "userFollowedCategories",
                this@SharedPreferencesUserAttributes.followedCategories + categories
            )
        }
    }

    override fun addFollowedCategory(category: String) {
        sharedPrefs.edit {
            putStringSet(
                "userFollowedCategories",
                this@SharedPreferencesUserAttributes.followedCategories + category
            )
        }
    }

    override fun removeFollowedCategory(category: String) {
        sharedPrefs.edit {
            putStringSet(
                "userFollowedCategories",
                (sharedPrefs.getStringSet("userFollowedCategories", emptySet()) ?: emptySet()) - category
            )
        }
    }

    override fun setCustomAttribute(key: String, value: String?) {
        sharedPrefs.edit {
            // A null value deletes the key instead of storing null.
            if (value == null) {
                remove(key)
            } else {
                putString(key, value)
            }
        }
    }

    override fun removeCustomAttribute(key: String) {
        sharedPrefs.edit {
            remove(key)
        }
    }

    override fun toString(): String = customAttributes.toString()
}
