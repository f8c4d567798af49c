package com.selrodor.live

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf
import stubs.confighost.ConfigHost

const val API_KEY = "test-key"

/** Runs the main looper until done() holds (the SDK's network and disk work runs on its own threads). */
fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Every value the live data gives from now on. */
fun <T> LiveData<T>.values(): MutableList<T> = mutableListOf<T>().also { list -> observeForever { list.add(it) } }

/** The config host stand-in serving this config for API_KEY, with the SDK pointed at it. */
fun serveConfig(json: String): ConfigHost {
    val server = ConfigHost(0).put("cue/$API_KEY.json", json)
    System.setProperty("cue.endpoint.url.template", server.baseUrl() + "cue/%1\$s.json")
    if (System.getProperty("cue.mqtt.url") == null) System.setProperty("cue.mqtt.url", "tcp://127.0.0.1:18830")
    return server
}

/** A config with a UPN web page (service 7, tone "upn-1"), a light show (service 3, tone "ls-1", torch on at 0 for 1 s) and a live controller (tone "live-torch": torch on). */
fun config(usesMqtt: Boolean = false, pageUrl: String = "http://127.0.0.1:1/page") = """
{
  "usesMqtt": $usesMqtt,
  "services": {
    "upns": [{"service": {"id": 7, "triggers": [{"symbol": "upn-1"}]},
              "upnJson": {"type": "Web View", "url": "$pageUrl", "buttons": [{"title": "Close", "action": "dismiss"}]}}],
    "lightShows": [{"service": {"id": 3, "triggers": [{"symbol": "ls-1", "offset": 0}]},
                    "lightShowJson": [{"type": 0, "startTime": 0, "duration": 1000}]}],
    "liveControllers": [{"triggers": [{"symbol": "live-torch", "flash": {"type": 50}}]}]
  }
}
"""
