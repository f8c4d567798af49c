/*
 * Receives a broadcast for a shared clip. It reads the scope type and scope from the intent
 * extras, then hands a ShareIntentHandler to the analytics helper of the global SDK component.
 */
package com.torsano.device.clip.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torsano.ads.ScopeHandle
import com.torsano.deeplink.ShareIntentHandler
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.intentargs.ScopeArgs

class ShareClipBroadcastReceiver(
) : BroadcastReceiver() {
    private val logger = ScopeHandle(name = "ClipShareBroadcastReceiver")

    override fun onReceive(context: Context?, intent: Intent) {
        // Without a scope type the broadcast cannot be handled, so it throws.
        val scopeType = intent.getStringExtra("ARG_SCOPE_TYPE")
            ?: throw IllegalArgumentException("Intent missing required extra: [scopeType] ARG_SCOPE_TYPE")

        // A scope that cannot be parsed makes the receiver return quietly instead of throwing.
        val scopeId = ScopeArgs.parseScope(intent, scopeType) ?: return
        
        // The cast assumes the global component is an SdkComponent and throws ClassCastException
        // otherwise.
        val component = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getAnalyticsHelper() 
        component.use(logger, scopeId, ShareIntentHandler(intent, scopeId))
    }
}
