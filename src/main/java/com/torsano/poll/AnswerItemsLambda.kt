/*
 * Builds the four answer items from the poll binding's card holders, one item per holder in holder
 * order, each time it is invoked as a no-argument function.
 */
package com.torsano.poll

import com.torsano.binding.PollImageBinding
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class AnswerItemsLambda(private val pollViews: PollImageBinding) : Lambda<List<AnswerItem>>(0), Function0<List<AnswerItem>> {
    override fun invoke(): List<AnswerItem> {
        return listOf(
            pollViews.cardHolder1,
            pollViews.cardHolder2,
            pollViews.cardHolder3,
            pollViews.cardHolder4
        ).map { AnswerItem(it) }
    }
}
