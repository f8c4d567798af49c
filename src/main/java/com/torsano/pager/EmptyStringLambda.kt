package com.torsano.pager

import com.torsano.support.ViewUtils

internal class EmptyStringLambda(
  private val activity: BasePagerActivity
) : Function0<String> {
  public override operator fun invoke(): String {
    // Reading the lazy value makes sure it is initialized
    activity.eventLazy.value
    // Must run on the main thread; the check runs after eventLazy is initialized.
    ViewUtils.assertMainThread()
    return ""
  }
}
