package com.torsano.pager

import com.torsano.domain.settings.entities.Settings

internal class ShareEnabledLambda(private val fragment: StoryFragment) :
    Function0<Boolean> {
  public override operator fun invoke(): Boolean {
    val storyRepository = fragment.storyRepository
    // Both casts throw if the graph objects are of other types.
    val source = (storyRepository.value as ParentComponent).graph.downloadQueue.get()
    val settings: Settings? = (source as SettingsSource).getNetworkProvider()
    // Missing settings count as disabled.
    return settings?.enableSearch ?: false
  }
}
