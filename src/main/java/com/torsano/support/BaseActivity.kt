/*
 * Base activity that inflates a given layout and, when destroyed, releases the registry entries
 * held under its scope handle.
 */
package com.torsano.support

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.ScopeHandle
import com.torsano.logging.AndroidLogger
import kotlinx.coroutines.Job

abstract class BaseActivity(
    @LayoutRes layout: Int
) : AppCompatActivity(layout) {

    var job: Job? = null
    lateinit var datasourceManager: AdsContainerRegistry
    lateinit var loggingService: AndroidLogger
    /**
     * Named after the concrete subclass, not after BaseActivity.
     */
    internal val logger = ScopeHandle(this::class.java.simpleName)

    override fun onDestroy() {
        super.onDestroy()
        // Throws if datasourceManager was never set.
        datasourceManager.release(logger)
    }
}
