/*
 * Defines a serializable ad call-to-action made of an OpenTarget kind, an optional label and one
 * string field. That field holds a URL for in-app and web actions and a store id for store
 * actions. The companion factories fix the kind, route their argument into urlOrStoreId and supply
 * a shared default label.
 */
package com.torsano.domain.entities.ads

import com.torsano.serializers.OpenTarget
import kotlinx.serialization.Serializable

/**
 * When decoding, only type is required, and a missing text or urlOrStoreId becomes null, unlike
 * the factories, which default the label to the constant below.
 */
@Serializable
data class StorytellerAdAction(
    val type: OpenTarget,
    val text: String? = null,
    val urlOrStoreId: String? = null
) {
    companion object {

        /**
         * This is used only when actionText is omitted; passing null explicitly still gives a null
         * label.
         */
        private const val defaultActionText = "ad action"

        // Factory method for creating an in-app action
        fun createInAppAction(
            url: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = OpenTarget.IN_APP,
                text = actionText,
                urlOrStoreId = url
            )

        // Factory method for creating a store action
        fun createStoreAction(
            playStoreId: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = OpenTarget.STORE,
                text = actionText,
                urlOrStoreId = playStoreId
            )

        // Factory method for creating a web action
        fun createWebAction(
            url: String,
            actionText: String? = defaultActionText
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = OpenTarget.WEB,
                text = actionText,
                urlOrStoreId = url
            )
    }
}
