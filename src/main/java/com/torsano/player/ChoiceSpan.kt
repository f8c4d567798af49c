/*
 * Marks a range of text with the choice that range displays.
 */
package com.torsano.player

internal data class ChoiceSpan(val choice: PlaybackCallback)
