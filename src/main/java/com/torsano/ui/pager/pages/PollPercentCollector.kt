/*
 * Wraps a collector of vote counts so that it receives whole-number percentages, one per answer
 * and in the same order as the counts. The points lost by rounding down are handed back one at a
 * time.
 */
package com.torsano.ui.pager.pages

import com.torsano.usecases.PercentageEntry
import com.torsano.usecases.PercentageIndexComparator
import com.torsano.usecases.PercentageOrderComparator
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.floor

internal class PollPercentCollector(
    private val delegate: FlowCollector<List<Int>>,
    private val pollViewModel: PollViewModel
) : FlowCollector<List<Int>> {
    // Turns the vote counts into whole percentages and hands out the points lost by rounding down
    override suspend fun emit(value: List<Int>) {
        val total = value.sum()
        val percentageEntries =
            value.mapIndexed { index, count -> ((count.toFloat() / total) * 100).let { floatPercent -> PercentageEntry(index, floatPercent - floor(floatPercent), floor(floatPercent).toInt())} }
        val sortedPercentageEntries = percentageEntries.sortedWith(PercentageOrderComparator())
        // These are the points lost by flooring: for counts [1,1,1] each share is 33.33 and floors
        // to 33, so 1 point is left, and the first entry in the comparator's order gets it.
        var toDistribute = 100f - sortedPercentageEntries.sumOf { it.count }
        sortedPercentageEntries.forEach {
            if (toDistribute > 0) {
                it.count++
                toDistribute--
            }
        }

        // Restores answer order before the percentages are passed on.
        val totalPercentages = sortedPercentageEntries.sortedWith(PercentageIndexComparator()).map { it.count }
        delegate.emit(totalPercentages)
    }
}
