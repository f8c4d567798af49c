package com.selrodor.live.utils.cue

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.selrodor.live.R
import com.selrodor.live.model.CUETone
import com.selrodor.live.model.CUETrigger
import com.selrodor.live.model.CUETriggerable
import com.selrodor.live.model.lightshow.LightShow
import com.selrodor.live.repository.CUEStore

object CUEUtils {
    /** True when the tone names one of the service's triggers, or is a tone started for that service by id. */
    @JvmStatic
    fun hasTrigger(triggerable: CUETriggerable, tone: CUETone): Boolean {
        val service = triggerable.service ?: return false
        return (tone.isForced && tone.id == service.id) || hasTrigger(triggerable, listOf(tone.trigger))
    }

    @JvmStatic
    fun hasTrigger(triggerable: CUETriggerable, symbols: List<String?>): Boolean =
        triggerable.service?.triggers?.any { it.symbol in symbols } == true

    @JvmStatic
    fun getTrigger(lightShow: LightShow, symbol: String?): CUETrigger? =
        lightShow.service?.triggers?.firstOrNull { it.symbol == symbol }

    /**
     * How far into the service the tone was heard: the trigger's offset plus the detection latency, in ms.
     */
    @JvmStatic
    fun getTriggerOffset(triggerable: CUETriggerable, symbol: String?, detectionLatency: Long): Long {
        val trigger = triggerable.service?.triggers?.firstOrNull { it.symbol == symbol } ?: return detectionLatency
        return trigger.offset + detectionLatency
    }

    /** True for the SDK's own key, the one the library ships with. */
    @JvmStatic
    fun isLiveApp(apiKey: String): Boolean = apiKey == CUEStore.context.getString(R.string.cue_client_api_key)

    /** True when the service, started where the tone places it, has already ended. */
    @JvmStatic
    fun isTriggerOutOfShowTime(triggerable: CUETriggerable, tone: CUETone): Boolean {
        val showStart = tone.timestamp - getTriggerOffset(triggerable, tone.trigger, tone.detectionLatency)
        return System.currentTimeMillis() - showStart > triggerable.length
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
