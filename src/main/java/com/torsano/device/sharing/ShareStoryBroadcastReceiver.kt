/*
 * Parses an ad scope from an incoming broadcast and passes it, with a logger handle and a
 * ShareChooserResultHandler built from the intent, to the SDK component's analyticsHelper. The
 * same helper releases that handle in finalize.
 */
package com.torsano.device.sharing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torsano.ads.ScopeHandle
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.intentargs.ScopeArgs
import com.torsano.share.ShareChooserResultHandler
import com.torsano.share.ShareLoggerProvider

internal class ShareStoryBroadcastReceiver : BroadcastReceiver() {

    /**
     * Created on first access, so finalize creates the handle if onReceive never read it.
     */
    private val logger: ScopeHandle by lazy(ShareLoggerProvider)

    override fun onReceive(context: Context?, intent: Intent) {
        // A missing ARG_SCOPE_TYPE extra makes requireNotNull throw IllegalArgumentException with
        // the message below.
        val scopeParseType = requireNotNull(
            intent.getStringExtra("ARG_SCOPE_TYPE")
        ) {
            "Intent missing required extra: [scopeType] ARG_SCOPE_TYPE"
        }

        // When the scope cannot be parsed, the broadcast is dropped without reaching
        // analyticsHelper.
        val adsKey = ScopeArgs.parseScope(intent, scopeParseType) ?: return

        (GlobalComponentAccess.getGlobalComponent() as SdkComponent)
            .analyticsHelper
            .use(logger, adsKey, ShareChooserResultHandler(intent))
    }

    fun finalize() {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent)
            .analyticsHelper
            .releaseWithWarning(logger)
    }
}
