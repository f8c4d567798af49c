/*
 * Resolves the activity's settings holder and checks that the call happens on the main thread.
 */
package com.torsano.pager

import com.torsano.support.assertMainThread

class ScopeStringProvider(private val owner: BasePagerActivity) : () -> String {
  override fun invoke(): String {
    val concrete = owner.eventLazy.value as SettingsHolder
    // Runs after the lazy value is read and cast, so a wrong holder type throws before the thread
    // check.
    assertMainThread()
    return ""
  }
}
