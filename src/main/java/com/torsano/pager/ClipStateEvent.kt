/*
 * State event that passes its integer to BaseStateHolder and exposes a completion flag.
 */
package com.torsano.pager

class ClipStateEvent(i: Int, clipId: String, val completed: Boolean) : BaseStateHolder(i)
