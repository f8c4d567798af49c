package com.torsano.pager

import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed

internal class ClipsWithSourceCombiner(private val owner: ClipPagerViewModel) : suspend (List<Clip>, ClipFeed) -> BaseScope {
    override suspend fun invoke(items: List<Clip>, source: ClipFeed): BaseScope {
        // An empty clip list yields StartupScope and drops the feed title, even if set.
        return if (items.isEmpty()) {
            StartupScope.instance
        } else {
            ClipsCollection(source.feedTitle, source.feedTitleImageUrl, items)
        }
    }
}
