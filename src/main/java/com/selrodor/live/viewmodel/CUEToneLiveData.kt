/*
 * Turns heard tone strings into CUETone values and publishes them as LiveData. watchData feeds
 * configuration into cueDataObserver, which hands it to every tone source and the MQTT notifier,
 * rebuilds the tone-to-service lookup maps, the service-id table and the demo trigger map. While
 * the LiveData has active observers the tone sources run and report each tone through toneCallback
 * into createTone, whose result is posted. Until a configuration with services arrives, the maps
 * are empty and every non-live, non-empty tone resolves to empty(tone).
 */
package com.selrodor.live.viewmodel

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.selrodor.live.R
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.model.CUETone.demo
import com.selrodor.live.model.CUETone.empty
import com.selrodor.live.model.CUETone.fromLightShow
import com.selrodor.live.model.CUETone.fromTrigger
import com.selrodor.live.model.CUETone.ignore
import com.selrodor.live.model.CUETone.live
import com.selrodor.live.model.CUETriggerable
import com.selrodor.live.model.lightshow.LightShow
import com.selrodor.live.model.selfiecam.SelfieCam
import com.selrodor.live.model.trivia.TriviaGame
import com.selrodor.live.model.upn.CUEUpnContainer
import com.selrodor.live.repository.CUEToneMqttNotifier
import com.selrodor.live.repository.CUETriggerRepository
import com.selrodor.live.repository.CUETriggerRepository.CUETriggerSource
import com.selrodor.live.utils.cue.CUELogger
import com.selrodor.live.utils.cue.CUEUtils
import com.selrodor.live.utils.cue.mapper.CUEUpnMapper
import com.selrodor.live.utils.cue.mapper.LightShowsMapper
import com.selrodor.live.utils.cue.mapper.SelfieCamMapper
import com.selrodor.live.utils.cue.mapper.TriviaGameMapper

internal class CUEToneLiveData(context: Context) : MediatorLiveData<CUETone>() {

    companion object {
        private const val TAG = "CUEToneLiveData"
    }

    /**
     * Only the application context is kept, so this long-lived object does not hold on to the
     * context it was built with.
     */
    private val context: Context = context.applicationContext
    private val toneCallback = CUEEngineCallbackInterfaceImpl()

    private val mqttToneLogger = CUEToneMqttNotifier(context)
    private val triggerStorage = CUETriggerRepository(context)

    private var cueData: CUEData? = null

    private val lightShowsMapper = LightShowsMapper()
    private val selfieCamMapper = SelfieCamMapper()
    private val triviaGameMapper = TriviaGameMapper()
    private val upnMapper = CUEUpnMapper()

    private var lightShowMap: Map<String, LightShow> = mapOf()
    private var selfieCamMap: Map<String, SelfieCam> = mapOf()
    private var triviaGameMap: Map<String, TriviaGame> = mapOf()
    private var upnsMap: Map<String, CUEUpnContainer> = mapOf()

    /**
     * Keyed by service id and never cleared, so entries from earlier configurations stay unless a
     * later one reuses the id.
     */
    private val triggerables = SparseArray<CUETriggerable>()

    private val demoTriggers: MutableMap<String, CUETriggerable> = HashMap()
    /**
     * createTone checks demo triggers before this set, so a tone listed here still plays if it
     * matches a demo trigger.
     */
    private val ignoreTriggers: Set<String> = context.resources.getStringArray(R.array.cue_demo_triggers).toMutableSet()

    private val toneSources = arrayListOf<CUEToneSource>(
        CUEEngineToneSource(context, toneCallback),
        CUEBroadcastToneSource(context, toneCallback),
        CUEMqttToneSource(context, toneCallback))

    /**
     * A null update is logged and ignored, keeping the previous maps. If services is null, the
     * configuration is stored but nothing else is refreshed.
     */
    private val cueDataObserver = Observer<CUEData?> { cueData ->
        CUELogger.d(TAG, "CUEData update " + if (cueData != null) "successful" else "failed")
        if (cueData == null) {
            return@Observer
        }
        this.cueData = cueData

        val services = cueData.services ?: return@Observer

        toneSources.forEach { it.apply(cueData) }

        mqttToneLogger.apply(cueData)

        lightShowMap = lightShowsMapper.map(cueData) ?: mapOf()
        selfieCamMap = selfieCamMapper.map(cueData) ?: mapOf()
        triviaGameMap = triviaGameMapper.map(cueData) ?: mapOf()
        upnsMap = upnMapper.map(cueData) ?: mapOf()

        prepareTriggerables(services.lightShows)
        prepareTriggerables(services.selfieCams)
        prepareTriggerables(services.triviaGames)
        prepareTriggerables(services.upns)

        // Must run after the maps are rebuilt, because addDemoTrigger looks triggers up in them.
        prepareDemoServices(cueData)
    }

    /**
     * createTone reads demoTriggers under the same lock, so a lookup never sees the map between
     * clear and refill.
     */
    private fun prepareDemoServices(config: CUEData) = synchronized(demoTriggers) {
        demoTriggers.clear()
        val resources = context.resources

        val ls03Trigger: String? = resources.getString(R.string.cue_demo_ls_trigger_03)
        addDemoTrigger(2, config.getDemoTriggerLightShow(), ls03Trigger)

        val sc03Trigger: String? = resources.getString(R.string.cue_demo_sc_trigger_03)
        addDemoTrigger(3, config.getDemoTriggerSelfieCam(), sc03Trigger)

        val trivia03Trigger: String? = resources.getString(R.string.cue_demo_trivia_trigger_03)
        addDemoTrigger(4, config.getDemoTriggerTrivia(), trivia03Trigger)
    }

    // type: 2 = light show, 3 = selfie cam, 4 = trivia game
    private fun addDemoTrigger(type: Int, trigger: String?, fallbackTrigger: String?) {
        // Recursion always passes a null fallback, so it goes at most one level deep.
        if (trigger == null) {
            if (fallbackTrigger != null) {
                addDemoTrigger(type, fallbackTrigger, null)
            }
            return
        }

        val triggerable: CUETriggerable?
        when(type) {
            2 -> triggerable = lightShowMap[trigger]
            4 -> triggerable = triviaGameMap[trigger]
            3 -> triggerable = selfieCamMap[trigger]
            else -> return
        }

        // Example: the configuration gives "X" missing from lightShowMap and the fallback "Y" is
        // present, so demoTriggers gets "Y" only.
        if (triggerable != null) {
            demoTriggers[trigger] = triggerable
        } else if (fallbackTrigger != null) {
            addDemoTrigger(type, fallbackTrigger, null)
        }
    }

    private fun prepareTriggerables(configs: List<CUETriggerable>?) {
        if (configs == null) {
            return
        }
        for (config in configs) {
            // A later duplicate id overwrites the earlier one; with the call order above, upns win
            // over light shows, selfie cams and trivia games.
            triggerables.put(config.service.id, config)
        }
    }

    fun watchData(source: LiveData<CUEData?>) {
        addSource(source, cueDataObserver)
    }

    /**
     * Sources start only once there is an active observer and are stopped again before the
     * superclass handles going inactive.
     */
    override fun onActive() {
        CUELogger.d(TAG, "onActive()")
        super.onActive()
        toneSources.forEach { it.start() }
    }

    override fun onInactive() {
        CUELogger.d(TAG, "onInactive()")
        toneSources.forEach { it.stop() }
        super.onInactive()
    }

    fun processTone(tone: String) {
        CUELogger.d(TAG, "processTone($tone)")
        // Mode 0 and zero latency, with no tone source, so the result can be sent to the MQTT
        // notifier.
        val triggerSource = CUETriggerSource(0, tone, 0, System.currentTimeMillis())
        val cueTone: CUETone = createTone(triggerSource, null)
        // postValue may be called off the main thread; if several values are posted before
        // delivery, observers see only the last.
        postValue(cueTone)
    }

    /**
     * Runs the full createTone path, including cooldown bookkeeping and MQTT logging, then
     * republishes only the id and type through fromLightShow.
     */
    fun processTriggerFromLightShow(trigger: String) {
        CUELogger.d(TAG, "processTriggerFromLightShow($trigger)")
        val triggerSource = CUETriggerSource(0, trigger, 0, System.currentTimeMillis())
        val cueTone: CUETone = createTone(triggerSource, null)
        postValue(fromLightShow(cueTone.id, "", cueTone.type))
    }

    fun processToneFromLightShow(serviceId: Int) {
        CUELogger.d(TAG, "processToneFromLightShow($serviceId)")
        // An unknown service id posts nothing.
        val triggerable = triggerables[serviceId] ?: return
        CUELogger.d(TAG, "start service from LS ($serviceId)")
        postValue(fromLightShow(triggerable.service.id, "", triggerable.type))
    }

    /**
     * Checks run in a fixed order: empty, live, demo, ignore list, then UPN, trivia, light show
     * and selfie cam maps. A tone present in several maps resolves to the first match.
     */
    private fun createTone(triggerSource: CUETriggerSource, toneSource: CUEToneSource?): CUETone {
        val tone = triggerSource.tone
        if (TextUtils.isEmpty(tone)) {
            return empty("")
        }

        // mode 2 is a live tone
        if (2 == triggerSource.mode) {
            return live(tone)
        }

        val detectionLatency: Long = triggerSource.detectionLatency
        val timestamp: Long = triggerSource.timestamp

        var service: CUETriggerable
        var serviceTone: CUETone
        val demoService = synchronized(demoTriggers) { demoTriggers[tone] }
        if (demoService != null) {
            service = demoService
            return demo(service, tone, detectionLatency, timestamp)
        }

        if (ignoreTriggers.contains(tone)) {
            return empty(tone)
        }

        if (upnsMap.containsKey(tone)) {
            service = upnsMap.get(tone) ?: throw RuntimeException("Fail to find service for tone=$tone")
            val upn = service.upn
            val cooldown: Long = upn.cooldown
            val timeStamp: Long = System.currentTimeMillis()
            val applyCoolDown = cooldown > 0
            val lastTime: Long = triggerStorage.getCooldown(tone)
            // A stored time of 0 counts as no earlier trigger. Example: cooldown 5000, last 1000,
            // now 4000 gives 3000 < 5000, so the tone is dropped; at 7000 it passes and 7000 is
            // saved.
            val isInCooldown = lastTime > 0 && applyCoolDown && timeStamp - lastTime < cooldown
            if (isInCooldown) {
                return empty(tone)
            }
            if (applyCoolDown) {
                triggerStorage.saveCooldown(tone, timeStamp)
            }

            serviceTone = fromTrigger(service, tone, detectionLatency, timestamp)
        } else if (triviaGameMap.containsKey(tone)) {
            service = triviaGameMap.get(tone) ?: throw RuntimeException("Fail to find service for tone=$tone")
            serviceTone = fromTrigger(service, tone, detectionLatency, timestamp)
        } else if (lightShowMap.containsKey(tone)) {
            service = lightShowMap.get(tone) ?: throw RuntimeException("Fail to find service for tone=$tone")
            serviceTone = fromTrigger(service, tone, detectionLatency, timestamp)
        } else if (selfieCamMap.containsKey(tone)) {
            service = selfieCamMap.get(tone) ?: throw RuntimeException("Fail to find service for tone=$tone")
            serviceTone = fromTrigger(service, tone, detectionLatency, timestamp)
        } else {
            return empty(tone)
        }

        // The cooldown time is saved before this check, and triggerStorage is then cleared when
        // the trigger falls outside the show time.
        if (CUEUtils.isTriggerOutOfShowTime(service, serviceTone)) {
            CUELogger.i(TAG, "Trigger is ignored as far it is ourside the show time")
            triggerStorage.clear()
            return ignore(service, tone)
        }

        // Tones that arrived through the MQTT source are not sent back through the MQTT notifier.
        if (!serviceTone.isDemo() && toneSource !is CUEMqttToneSource) {
            mqttToneLogger.logTone(serviceTone)
        }

        return serviceTone
    }

    fun clearSavedTone() {
        triggerStorage.clear();
    }

    /**
     * Called by each CUEToneSource with the detection mode, the tone, its latency and the
     * reporting source.
     */
    interface CueToneCallback {
        fun onCUEToneHeard(mode: Int, tone: String, latency: Long, source: CUEToneSource?)
    }

    /**
     * Inner, so it can reach the enclosing createTone and postValue; the time of hearing becomes
     * the trigger timestamp.
     */
    inner class CUEEngineCallbackInterfaceImpl : CueToneCallback {
        override fun onCUEToneHeard(mode: Int, tone: String, latency: Long, source: CUEToneSource?) {
            CUELogger.d(TAG, "heardTrigger($tone, mode=$mode, latency=$latency, source=${source?.name})")
            val triggerSource = CUETriggerSource(mode, tone, latency, System.currentTimeMillis())
            val cueTone: CUETone = createTone(triggerSource, source)
            postValue(cueTone)
        }
    }
}
