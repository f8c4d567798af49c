/*
 * Constraint block that pins an element to the parent's top, start and end, leaving its bottom
 * unconstrained.
 */
package com.torsano.playeractions

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
