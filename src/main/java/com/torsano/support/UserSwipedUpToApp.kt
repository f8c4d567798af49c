/*
 * Action marker that holds an in-app link string and an isStory flag.
 */
package com.torsano.support

data class UserSwipedUpToApp(val inAppLink: String, val isStory: Boolean) : ActionMarker
