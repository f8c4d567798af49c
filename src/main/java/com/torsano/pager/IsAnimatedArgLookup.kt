/*
 * Reads the activity intent's animated flag, defaulting to false when missing.
 */
package com.torsano.pager

class IsAnimatedArgLookup(private val activity: BasePagerActivity) : () -> Boolean {
    override fun invoke(): Boolean = activity.intent.getBooleanExtra("ARG_IS_ANIMATED", false)
}
