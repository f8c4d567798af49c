/*
 * Returns the poll binding's four card views as a new list in card order each time it is invoked
 * as a no-argument function.
 */
package com.torsano.poll

import androidx.cardview.widget.CardView
import com.torsano.binding.PollImageBinding
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CardViewsLambda(private val pollViews: PollImageBinding) : Lambda<List<CardView>>(0), Function0<List<CardView>> {
    override fun invoke(): List<CardView> {
        return listOf<CardView>(
            pollViews.card1,
            pollViews.card2,
            pollViews.card3,
            pollViews.card4
        )
    }
}
