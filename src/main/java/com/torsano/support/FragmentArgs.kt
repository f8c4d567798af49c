/*
 * Replaces a fragment's arguments with a Bundle built from key-value pairs, and returns the
 * fragment for chaining.
 */
package com.torsano.support

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

fun <T : Fragment> T.withArguments(vararg args: Pair<String, Any?>): T {
    arguments = bundleOf(*args)
    return this
}
