package com.torsano.share

import com.torsano.ads.ScopeHandle

internal object ShareLoggerProvider {
    /**
     * Each call creates a new handle tagged with the share receiver's name.
     */
    operator fun invoke() = ScopeHandle(tag = "ShareStoryBroadcastReceiver")
}
