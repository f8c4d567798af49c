package com.torsano.ui.compose.embedded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.torsano.ui.pager.StorytellerClipsFragment

/**
 * Equality, hashCode and copy use only the constructor values. Two states with equal arguments
 * compare equal even when bound to different fragments.
 */
data class StorytellerEmbeddedClipsState(
    internal val collectionId: String,
    internal val topLevelBack: Boolean,
    internal val clipId: String? = null,
    internal val initialCategory: String? = null
) {
    /**
     * This is outside the constructor, so copy() returns an unbound state.
     */
    private var fragment: StorytellerClipsFragment? = null

    /**
     * returns true if the embedded clips state is currently able to go back to a previous page
     */
    val canGoBack: Boolean
        get() = fragment?.canGoBack ?: false

    /**
     * Navigates the bound embedded clips fragment back, if one is bound.
     */
    fun goBack() {
        fragment?.goBack()
    }

    /**
     * Dismisses the bound embedded clips fragment, if one is bound.
     */
    internal fun dismiss() {
        fragment?.dismiss()
    }

    /**
     * Reloads the data of the bound embedded clips fragment, if one is bound.
     */
    fun reloadData() {
        fragment?.reloadData()
    }

    /**
     * Sets a listener to receive events from the embedded clip fragment
     */
    fun setListener(listener: StorytellerClipsFragment.Listener) {
        // The listener is not stored. It is dropped if no fragment is bound yet.
        fragment?.setListener(listener)
    }

    /**
     * Set the top or bottom inset to allow for correct margins in all devices regardless of orientation.
     *
     * @param topInset the top inset in pixels to use for this presentation
     * @param bottomInset the bottom inset in pixels to use for this presentation. Minimum 6dp suggested.
     */
    fun setInsets(
        topInset: Int,
        bottomInset: Int
    ) {
        // Insets are not kept. A call made before binding is lost.
        fragment?.let {
            it.topInset = topInset
            it.bottomInset = bottomInset
        }
    }

    /**
     * Replaces any earlier fragment, so later calls reach only the latest one.
     */
    fun bindFragment(fragment: StorytellerClipsFragment) {
        this.fragment = fragment
    }
}

/**
 * Creates a [StorytellerEmbeddedClipsState] that is remembered across compositions.
 *
 * @param collectionId The collection to be rendered as a group
 * @param topLevelBack Whether the top level Back navigation is enabled
 * @param clipId The ID of the clip to start with.
 * @param initialCategory The initial category to show. Not used as a key for remembering.
 */
@Composable
fun rememberStorytellerEmbeddedClipsState(
    collectionId: String,
    topLevelBack: Boolean,
    clipId: String? = null,
    initialCategory: String? = null
): StorytellerEmbeddedClipsState = remember(collectionId, topLevelBack, clipId) {
    // initialCategory is not a key, so changing it alone keeps the existing state with its old
    // value.
    StorytellerEmbeddedClipsState(collectionId, topLevelBack, clipId, initialCategory)
}
