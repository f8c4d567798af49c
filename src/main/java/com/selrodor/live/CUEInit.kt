package com.selrodor.live

import android.content.Context
import android.os.Build
import com.selrodor.live.repository.CUEStore
import com.selrodor.live.utils.AppExecutors
import com.selrodor.live.utils.cue.CUELogger
import com.selrodor.live.utils.cue.CUESoundPool
import com.instacart.library.truetime.TrueTime
import io.sentry.Sentry
import io.sentry.SentryEvent
import java.io.IOException

object CUEInit {
    private val TAG = CUEInit::class.java.simpleName
    private const val NTP_HOST = "1.us.pool.ntp.org"
    private var sIsInitialized = false
    private var mIsGlobalPrivacy = false
    val isGlobalPrivacy: Boolean
        get() = mIsGlobalPrivacy

    init {
        // Setup the executor (it will be the first component called when init method is used).
        AppExecutors.init()
    }

    @JvmStatic
    fun initialize(context: Context, apiKey: String?) {
        // Store setup and the API key run on every call, so a later call can replace the key even
        // after the one-time setup below has run.
        CUEStore.init(context)
        CUEStore.setApiKey(apiKey)
        // Sounds, time sync and Sentry are set up only once per process; repeated calls skip them.
        if (!sIsInitialized) {
            initSounds(context)
            initTimeSource(context)
            initSentryWithLibraryKey(context)
            sIsInitialized = true
        }
    }

    /**
     * Initialize the CUE SDK including setting up analytics based on the global privacy setting.
     *
     * @param context main context of the app, can be app context or any other context (Service context, Activity context...).
     * *
     * @param apiKey  string specific to the app containing the KEY part of the app API KEY / SECRET pair.
     * *
     * @param isPrivacy    boolean to enable or disable capturing analytics.
     */
    @JvmStatic
    fun initialize(context: Context, apiKey: String?, isPrivacy: Boolean) {
        initialize(context, apiKey)
        // Set after the base initialize, yet it still governs Sentry, because the beforeSend
        // callback reads this flag for each event.
        mIsGlobalPrivacy = isPrivacy
    }

    /**
     * Method used internally to initialize Sentry (Analytics)
     * @param dsn the DSN used to initialize Sentry and identify spot issues with our application.
     */
    fun initSentry(dsn: String) {
        CUELogger.i("CueInit", "Initializing Sentry with provided DSN.")
        Sentry.init { options ->
            options.dsn = dsn
            options.setBeforeSend { event: SentryEvent, _ ->
                if (mIsGlobalPrivacy) {
                    // Returning null from beforeSend drops the event, so nothing is reported while
                    // privacy is on.
                    null
                } else event
            }
        }
    }

    /****************************************************************************************
     * Private methods
     * **************************************************************************************/

    /**
     * Methods used to initialize the Sound Pool used to play audio for impressions and trivia.
     *
     * @param context the context used to initialize the sound pool.
     */
    private fun initSounds(context: Context) {
        CUESoundPool.init(context)
    }

    private fun initTimeSource(context: Context) {
        // The NTP sync is started only below API level 33; on 33 and above no TrueTime sync
        // happens here.
        if (Build.VERSION.SDK_INT < 33) {
            initTimeTrue(context)
        }
    }

    private fun initTimeTrue(context: Context) {
        // Runs on the network executor because Android rejects network calls on the main thread.
        AppExecutors.getInstance().networkIO().execute {
            try {
                TrueTime.build()
                    .withSharedPreferencesCache(context)
                    .withLoggingEnabled(false)
                    .withNtpHost(NTP_HOST)
                    .initialize()
                CUELogger.i(TAG, "Synced with NTP successfully. Now is " + TrueTime.now())
            } catch (e: IOException) {
                CUELogger.w(TAG, "Fail to sync with NTP", e)
            }
        }
    }

    /**
     * Method used internally to initialize Sentry (Analytics)
     * using the library [R.string.sentry_key].
     */
    private fun initSentryWithLibraryKey(context: Context) {
        val sentryKey: String = context.resources.getString(R.string.sentry_key)
        // An empty key skips Sentry entirely; no other check is made on the DSN.
        if (sentryKey.isEmpty()) {
            CUELogger.i(
                TAG,
                "Sentry will not be initialized by default as its DNS is not valid."
            )
        } else {
            initSentry(sentryKey)
        }
    }
}
