/*
 * Builds the text used to share a clip. It reads the first settings value emitted, picks the email
 * or default clip template, and fills in the clip title, deep link and story ID.
 */
package com.torsano.cache

import kotlinx.coroutines.flow.firstOrNull

class SharingTextBuilder(
    private val settingsRepository: com.torsano.settings.SettingsRepository
) {

  suspend fun build(clip: com.torsano.clip2.Clip, shareClip: Boolean, storyId: String): String {
    // firstOrNull gives null if the flow completes without emitting. In that case the null-safe
    // chain below falls back to the built-in text.
    val settings = settingsRepository.getSettings().firstOrNull()
    val sharingInstructions = settings?.sharingInstructions

    // When the chosen template is null, the title, a blank line and the deep link are used
    // instead. The placeholders are replaced either way, so a template may use any of them in any
    // order.
    val defaultText = "${clip.title}\n\n${clip.deepLink}".let {
      (if (shareClip) {
        sharingInstructions?.clips?.email
      } else {
        sharingInstructions?.clips?.default
      } ?: it)
        .replace("[CLIPDESCRIPTION]", clip.title)
        .replace("[LINK]", clip.deepLink)
        .replace("[COLLECTIONID]", storyId)
    }

    return defaultText
  }

  companion object

}
