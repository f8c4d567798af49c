/*
 * Connects the Swrve SDK to the app's third-party integration framework. The first call to init
 * builds the single instance, and building it reads the app id and API key from resources and
 * creates the SDK instance. The instance is then registered as a profile listener with the
 * manager. After that, incoming push messages are passed to Swrve's default push handler.
 */
package com.belravel.swrve

import android.app.Activity
import android.app.Application

import com.google.firebase.messaging.RemoteMessage
import com.swrve.sdk.SwrvePushServiceDefault
import com.swrve.sdk.SwrveSDK
import com.swrve.sdk.config.SwrveConfig
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager

class SwrveIntegration private constructor(val c: Application, mainActivityClass: Class<out Activity>) : YinzThirdPartyIntegration() {
    companion object {
        /**
         * Set only after construction succeeds, so later init calls return early; it stays null if
         * the constructor throws.
         */
        private var integration: SwrveIntegration? = null
        fun init(c: Application, mainActivityClass: Class<out Activity>) {
            if (integration != null) {
                return
            }
            val integration = SwrveIntegration(c, mainActivityClass)
            YinzThirdPartyIntegrationManager.getInstance().addProfileListener(integration)
            SwrveIntegration.integration = integration
        }
    }

    init {
        val swrveConf = SwrveConfig()
        val appId = c.resources.getInteger(R.integer.yinz_swrve_app_id)
        val apiKey = c.resources.getString(R.string.yinz_swrve_api_key)

        // An app id of zero counts as unset and aborts construction, so the exception propagates
        // out of init and the SDK instance is never created.
        if (appId == 0) {
            throw Exception("please set your yinz_swrve_app_id, and yinz_swrve_api_key in the flavor dir")
        }
        if (apiKey.length == 0) {}

        SwrveSDK.createInstance(c, appId, apiKey, swrveConf);
    }

    override fun linkedProfileAvailable(isYinzredo: Boolean, ycSSOError: Boolean, linkedYinzId: String?, customerProperties: HashMap<String, String>?) {
        super.linkedProfileAvailable(isYinzredo, ycSSOError, linkedYinzId, customerProperties)
    }

    override fun handleThirdPartyPush(remoteMessage: RemoteMessage?): Boolean {
        // A null message returns false; otherwise the message data, id and sent time go to Swrve's
        // default handler, and its result is returned.
        return if (remoteMessage != null) SwrvePushServiceDefault.handle(c, remoteMessage.data, remoteMessage.messageId, remoteMessage.sentTime) else false
    }
}
