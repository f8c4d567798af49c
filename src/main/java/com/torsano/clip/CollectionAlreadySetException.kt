/*
 * Thrown by ClipRepository.removeStory when a different collection is requested after one is set;
 * it carries both names.
 */
package com.torsano.clip

data class CollectionAlreadySetException(
    val newCollection: String,
    val oldCollection: String,
) : RuntimeException("Collection is already set to $oldCollection, cannot set to $newCollection") {
    override fun toString(): String =
        "CollectionIsAlreadySetException(newCollection=$newCollection, oldCollection=$oldCollection)"
}
