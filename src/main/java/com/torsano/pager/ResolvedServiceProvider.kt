/*
 * On each call, fetches the component's cacheWriter and casts it to StoryListLoader. Either cast
 * throws if the type does not match.
 */
package com.torsano.pager

import com.torsano.content.StoryListLoader
import com.torsano.di2.StorytellerComponent

internal class ResolvedServiceProvider(private val owner: StoryViewModel) : () -> StoryListLoader {
  override fun invoke(): StoryListLoader = (owner.scopeContainer as StorytellerComponent).cacheWriter.get() as StoryListLoader
}
