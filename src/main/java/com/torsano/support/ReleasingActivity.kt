/*
 * Base activity with no layout that also listens to playback and, when destroyed, releases the
 * registry entries under a handle named after the concrete subclass.
 */
package com.torsano.support

import androidx.appcompat.app.AppCompatActivity
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.ScopeHandle
import com.torsano.logging.AndroidLogger
import com.torsano.player.PlaybackListener

abstract class ReleasingActivity : AppCompatActivity(), PlaybackListener {

    lateinit var datasourceManager: AdsContainerRegistry
    lateinit var loggingService: AndroidLogger
    private val logger = ScopeHandle(this::class.java.simpleName)

    override fun onDestroy() {
        super.onDestroy()
        // datasourceManager must be set before destroy, or this throws.
        datasourceManager.release(logger)
    }
}
