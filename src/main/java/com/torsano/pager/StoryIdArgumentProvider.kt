/*
 * Reads ARG_STORY_ID from the fragment's arguments and fails with the given message when it is
 * absent.
 */
package com.torsano.pager

internal class StoryIdArgumentProvider(private val fragment: StoryFragment) : () -> String {
  override fun invoke(): String = requireNotNull(fragment.requireArguments().getString("ARG_STORY_ID")) {
    "Bundle missing required extra: [storyId] ARG_STORY_ID"
  }
}
