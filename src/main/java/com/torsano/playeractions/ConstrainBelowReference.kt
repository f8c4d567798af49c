/*
 * Constraint block that places an element just beneath an anchor reference and centers it
 * horizontally within the parent.
 */
package com.torsano.playeractions

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowReference(
    private val anchorReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorReference.bottom)
        // Linking both top and bottom to the anchor's bottom centers the element on that edge.
        scope.bottom.linkTo(anchorReference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
