package com.torsano.domain.entities

/**
 * Every case is an Exception, so it can be thrown and caught, and msg and cause pass straight to
 * Exception. Data subclasses redeclare cause as a property, so it also takes part in equals,
 * hashCode and copy. InvalidUserError and ContentNotFoundError are singletons with no cause, so
 * every throw reuses one instance and the stack trace captured when it was first created.
 * InvalidDeepLinkError puts link into the message, which reads "null" when link is null.
 * VideoInitializationError alone requires a cause.
 */
abstract class Error(msg: String, cause: Exception? = null) : Exception(msg, cause) {
    /** An error when initializing storyteller. Initialization has failed and can't be used */
    data class InitiailizationError(override val cause: Exception? = null) : Error("Storyteller initialization error. Cannot initialise.", cause)

    /** Ensure the correct API key is used */
    data class InvalidAPIKeyError(override val cause: Exception? = null) : Error("Storyteller initialization error. Ensure the correct API key is used,", cause)

    /** Ensure the device has access to the network. */
    data class NetworkTimeoutError(override val cause: Exception? = null) : Error("Storyteller initialization error. Ensure the device has access to network.", cause)

    /** Problem with parsing settings */
    data class JSONParseError(override val cause: Exception? = null) : Error("Storyteller initialization error. Problem with parsing settings", cause)

    /** User ID is not valid. Ensure the correct API key is used */
    object InvalidUserError : Error("User id is not valid. Ensure the API key is correct.")

    /** Unable to load content for user. Ensure the API key is correct. */
    object ContentNotFoundError : Error("Unable to load content for user. Ensure the API key is correct.")

    /** Unable to open content.  Ensure deeplink is a valid Storyteller deeplink. */
    data class InvalidDeepLinkError(val link: String?) : Error("Unable to open content. Ensure $link is a valid Storyteller deep link")

    /** Unable to initialize exo-player. Too many encoders in use.
     */
    data class VideoInitializationError(override val cause: Exception) : Error("Unable to initialize exo-player. Too many encoders in use", cause)

    /**
     *Problem with getting the data from network.
     */
    data class NetworkError(override val cause: Exception? = null) : Error("Problem with getting the data from network. ", cause)

    /** Unable to load settings. Please check your connection and try again. */
    data class SettingsError(override val cause: Exception? = null) : Error("Unable to load settings. Please check connection and try again", cause)

    /** Any other error has occurred */
    data class StorytellerError(override val cause: Exception? = null) : Error("Unclassified Storyteller exception", cause)

    /** This operation should be done on the Main thread */
    data class OperationNotOnMainThreadError(override val cause: Exception? = null) : Error("This operation should be run on the main thread", cause)

    /** Clip does not belong to this collection */
    data class CollectionDoesNotHaveClipWithIdError(override val cause: Exception? = null) : Error("Collection does not have clip with id", cause)

    /** Story does not belong to this list */
    data class ListDoesNotHaveStoryWithIdError(override val cause: Exception? = null) : Error("List does not have story with id", cause)
}
