/*
 * Returns a new ScopeHandle with the receiver's name on each call.
 */
package com.torsano.share

import com.torsano.ads.ScopeHandle

internal object ShareLoggerProvider : () -> ScopeHandle {
    override operator fun invoke() = ScopeHandle(name = "ShareStoryBroadcastReceiver")
}
