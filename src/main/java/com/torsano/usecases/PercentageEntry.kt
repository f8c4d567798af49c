package com.torsano.usecases

/**
 * One answer's share of the votes while whole percentages are handed out: the rounded-down count and
 * the remainder that decides who gets the points left over.
 */
data class PercentageEntry(val index: Int, val remainder: Float, var count: Int)

/**
 * Largest remainder first, so the points lost by rounding down go to the answers closest to the next
 * whole percent.
 */
class PercentageOrderComparator : Comparator<PercentageEntry> {
    override fun compare(first: PercentageEntry, second: PercentageEntry): Int = second.remainder.compareTo(first.remainder)
}

/**
 * Back to answer order.
 */
class PercentageIndexComparator : Comparator<PercentageEntry> {
    override fun compare(first: PercentageEntry, second: PercentageEntry): Int = first.index.compareTo(second.index)
}
