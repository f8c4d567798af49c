/*
 * Holds one selectable option: its display name, target category and enabled flag.
 */
package com.torsano.pager

import com.torsano.player.PlaybackCallback

/**
 * Equality and hashing cover all three fields.
 */
data class StringChoice(
  val displayName: String,
  val targetCategory: String,
  val isEnabled: Boolean
) : PlaybackCallback
