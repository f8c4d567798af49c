/*
 * Returns the cached settings' enableSearch flag, reached through the story repository's component
 * and its theme applier. It is false when no settings are cached, and either cast throws if the
 * types differ.
 */
package com.torsano.pager

import com.torsano.di2.SdkComponent
import com.torsano.domain.settings.entities.Settings
import com.torsano.settings2.LocalSettingsStore

internal class ShareEnabledLambda(private val fragment: StoryFragment) :
    Function0<Boolean> {
  public override operator fun invoke(): Boolean {
    val storyRepository = fragment.storyRepository
    val source = (storyRepository.value as SdkComponent).themeApplier.get()
    val settings: Settings? = (source as LocalSettingsStore).getCachedSettings()
    return settings?.enableSearch ?: false
  }
}
