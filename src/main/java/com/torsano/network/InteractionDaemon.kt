/*
 * Uploads queued user activities in batches and fires tracking pixel requests on two background
 * daemon threads, pausing both while the device has no network. Nothing runs until start()
 * launches the threads, which then loop while running is true. The user-activity loop collects up
 * to 100 items, filters them in sendActivities and puts them back on its queue when the upload
 * throws. Pixel requests are sent one at a time and dropped on failure. Both loops wait for
 * connectivity on the shared NetworkMonitor lock and condition.
 */
package com.torsano.network

import android.content.Context
import com.torsano.Storyteller
import com.torsano.api.StoryApi
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.interaction.ActivityReporter
import com.torsano.interaction.EngagementEventTypes
import com.torsano.interaction.InteractionCallback
import com.torsano.interaction.VideoPlayerEvents
import com.torsano.logging.AndroidLogger
import com.torsano.logging.ConditionalLogger
import java.util.concurrent.BlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

internal class InteractionDaemon(
    interactionService: InteractionCallback,
    authorizedApiService: StoryApi,
    okHttpClient: OkHttpClient,
    loggingService: AndroidLogger,
    context: Context
) {
    val apiService: StoryApi = authorizedApiService
    val httpClient: OkHttpClient = okHttpClient
    val logger = ConditionalLogger(loggingService) { false }
    val userActivityQueue: BlockingQueue<UserActivity> =
        (interactionService as ActivityReporter).userActivityQueue()
    val trackingActivityQueue: BlockingQueue<TrackingActivity> =
        (interactionService as ActivityReporter).trackingActivityQueue()
    /**
     * Created unstarted so that start() controls when it runs; as a daemon thread it does not keep
     * the process alive.
     */
    val userActivityThread: Thread = thread(
        start = false, isDaemon = true, block = ::userActivityDaemonLoop
    ).apply {
        name = "userActivityDaemon"
        priority = Thread.MAX_PRIORITY
    }
    val trackingPixelThread: Thread = thread(
        start = false, isDaemon = true, block = ::trackingActivityDaemonLoop
    ).apply {
        name = "trackingPixelDaemon"
    }
    val running = AtomicBoolean(false)
    /**
     * Touched only by the user-activity thread, and sized for the 100-item batch limit.
     */
    val pendingActivities = ArrayList<UserActivity>(100)
    val networkMonitor: NetworkMonitor = NetworkMonitor(context, loggingService)

    var lastFlushTime: Long = 0

    fun start() {
        // compareAndSet turns repeated start() calls into no-ops, since a Thread can be started
        // only once and a second start() would throw IllegalThreadStateException.
        if (running.compareAndSet(/* expect = */ false, /* update = */ true)) {
            userActivityThread.start()
            trackingPixelThread.start()
            lastFlushTime = System.currentTimeMillis()
        }
    }

    fun sendActivities(activities: ArrayList<UserActivity>) {
        logger.log("Sending ${activities.size} activities", "InteractionsDaemon")
        activities.forEach {
            logger.log("${it.type}", "InteractionsDaemon")
        }
        // Without event tracking only engagement events are sent, marked as tracked
        val activitiesToSend: List<UserActivity> =
            if (Storyteller.Companion.isEventTrackingEnabled) activities
            else activities.mapNotNull { if (EngagementEventTypes.events.contains(it.type)) it.copy(excludeFromAnalytics = true) else null }
        // Video player events are never uploaded, whichever branch above produced the list.
        val activitiesToSend2 =
            activitiesToSend.filter { !VideoPlayerEvents.events.contains(it.type) }
        // Runs synchronously on the daemon thread. Only a thrown exception leads the caller to
        // re-queue the batch; a server error status (5xx) is raised as one.
        val response = apiService.recordActivities(activitiesToSend2).execute()
        check(response.code() < 500) { "Activity upload returned ${response.code()}" }
    }

    private fun userActivityDaemonLoop() {
        while (running.get()) {
            // await() releases the lock while blocked, and the while re-checks connected after
            // each wake-up, so the thread goes on only once setConnected(true) has been seen.
            networkMonitor.lock.withLock {
                while (!networkMonitor.connected) {
                    networkMonitor.loggingService.log("No network - sleeping", "InteractionsDaemon")
                    networkMonitor.networkChanged.await()
                }
                networkMonitor.loggingService.log("Is Connected", "InteractionsDaemon")
            }
            val timeSinceLastFlush = System.currentTimeMillis() - lastFlushTime
            // A flush happens once the queue holds at least 100 items or 5000 ms have passed. For
            // example, 30 queued items 2000 ms after the last flush mean another 500 ms sleep,
            // re-checked after each nap.
            if (userActivityQueue.size < 100 && timeSinceLastFlush < 5000) {
                logger.log("Taking nap 500", "InteractionsDaemon")
                Thread.sleep(500)
                continue
            }
            // take() blocks if the queue is empty when the 5 s timer expires, so an empty batch is
            // never sent. With one item already pending, drainTo adds at most 99 more, capping the
            // batch at 100.
            pendingActivities.add(userActivityQueue.take())
            logger.log("Waking up!!", "InteractionsDaemon")
            userActivityQueue.drainTo(pendingActivities, 100-pendingActivities.size)
            logger.log("Draining ${pendingActivities.size}", "InteractionsDaemon")
            try {
                sendActivities(pendingActivities)
                pendingActivities.clear()
            } catch (e: Exception){
                // Request failed, re-add activities to queue
                logger.error("Error when sending activities", e, "InteractionsDaemon")
                // Failed items go back on the queue behind newer ones, so upload order can change.
                // lastFlushTime is still reset, so the retry waits for the next 100-item or 5 s
                // trigger.
                userActivityQueue.addAll(pendingActivities)
            } finally {
                // Clear pendingActivities and update lastFlushTime
                pendingActivities.clear()
                lastFlushTime = System.currentTimeMillis()
            }
        }
    }

    private fun trackingActivityDaemonLoop() {
        while (running.get()) {
            try {
                // Same connectivity wait as the user-activity loop; both threads wake on the same
                // signalAll.
                networkMonitor.lock.withLock {
                    while (!networkMonitor.connected) {
                        networkMonitor.loggingService.log(
                            "No network - sleeping",
                            "InteractionsDaemon"
                        )
                        networkMonitor.networkChanged.await()
                    }
                    networkMonitor.loggingService.log("Is Connected", "InteractionsDaemon")
                }
                // Each pixel is fetched once. The activity is already removed from the queue, so
                // an invalid URL or network error is only logged and not retried.
                val pixelUrl = trackingActivityQueue.take().trackingPixelUrl
                val request: Request = Request.Builder()
                    .url(pixelUrl)
                    .get()
                    .build()
                // Closing the response releases the OkHttp connection; the body is never read.
                httpClient.newCall(request).execute().close()

            }catch (e: Exception){
                logger.error("tracking pixel request failed", e, "InteractionsDaemon")
            }
        }
    }

    companion object
}
