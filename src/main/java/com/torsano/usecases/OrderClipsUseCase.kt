package com.torsano.usecases

import com.torsano.clip2.Clip
import javax.inject.Inject

/**
 * Orders a clip feed: clips not yet viewed first, each group keeping the server's sortOrder.
 */
class OrderClipsUseCase @Inject constructor() {
    val comparator: Comparator<Clip> = compareBy<Clip> { it.isViewed }.thenBy { it.sortOrder }
}
