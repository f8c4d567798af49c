package com.belravel.loyalty

import android.content.Context
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.loyalty.events.LoyaltyReportEvent
import com.belravel.loyalty.events.LoyaltyReportServerAction
import com.belravel.loyalty.model.achievement.RequirementAction
import com.belravel.loyalty.network.LoyaltyAPIHelper
import com.belravel.loyalty.network.LoyaltyRequestUtil
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.events.UserSSOEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Handles interacting with the Loyalty APIs. Collects Loyalty Earn Events and capable of submitting them to backend.
 */
class LoyaltyManager private constructor(context: Context?, baseURL: String) {

    private var mLoyaltyTicket: String? = null

    // Loyalty User preferences
    private val LOYALTY_PREF_FILE = "Loyalty preferences file"
    private val KEY_LOYALTY_TICKET = "Loyalty ticket key"
    private val KEY_LOYALTY_TICKET_EXPIRATION = "Loyalty ticket expiration key"
    private val KEY_LOYALTY_CLIENT_SEQ_NUM = "Loyalty Achievement client sequence number"
    private var mContext: Context? = null
    private val mBaseURL: String
    var earnOpportunities: MutableList<String> = ArrayList()

    /**
     * SupervisorJob keeps one failed launch from cancelling the other launches in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Serializes read, submit and increment of the client sequence number. */
    private val seqMutex = Mutex()

    @get:JvmName("getAPIHelper")
    var apiHelper: LoyaltyAPIHelper? = null
        private set

    init {
        mContext = context
        mBaseURL = baseURL
        // With a null context nothing is registered, apiHelper stays null and every preference
        // read returns null.
        mContext?.let {
            DLog.v("LoyaltyManager", "Initializing Loyalty API Helper Instance")
            apiHelper = LoyaltyAPIHelper.newInstance(mBaseURL, it)
            registerSSOEvents()
            DLog.v("LoyaltyManager", "Register for Earn opportunities")
            registerReportEvents()
            registerServerActions()
        }
    }




    var loyaltyTicket: String?
        /**
         * Get loyalty ticket from preferences if exists and valid, else return empty string
         */
        get() {
            val ticket = getPreference(KEY_LOYALTY_TICKET)
            val expiration = getPreference(KEY_LOYALTY_TICKET_EXPIRATION)
            // Missing or expired tickets come back as "" rather than null, so callers check for
            // emptiness.
            return if (!ticket.isNullOrEmpty() && isValid(ticket, expiration)) {
                ticket
            } else {
                ""
            }
        }
        /** Saves the given loyalty ticket to user preferences.
         * */
        set(value) {
            mLoyaltyTicket = value
            // A null ticket is stored as "".
            savePreference(KEY_LOYALTY_TICKET, value ?: "")
        }



    fun setLoyaltyExpiration(value: String?) =
            savePreference(KEY_LOYALTY_TICKET_EXPIRATION, value ?: "")



    /** Clear ALL current user loyalty preferences. */
    private fun clearLoyaltyPreferences() {
        removePreference(KEY_LOYALTY_TICKET)
        removePreference(KEY_LOYALTY_TICKET_EXPIRATION)
        removePreference(KEY_LOYALTY_CLIENT_SEQ_NUM)
    }

    /* Gets preference for the given key. */
    internal fun getPreference(key: String) =
            mContext?.getSharedPreferences(LOYALTY_PREF_FILE, Context.MODE_PRIVATE)?.getString(key, "")


    /* Saves given value for given key. */
    internal fun savePreference(key: String, value: String) {
        mContext?.getSharedPreferences(LOYALTY_PREF_FILE, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
    }

    /* Removes preference for the given key. */
    private fun removePreference(key: String) {
        mContext?.getSharedPreferences(LOYALTY_PREF_FILE, Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
    }

    /** Check to see if the given [ticket] is still valid. Returns true if valid, false otherwise. */
    private fun isValid(ticket: String?, expiration: String?): Boolean {
        if (ticket.isNullOrEmpty()) return false
        if (expiration.isNullOrEmpty()) return false

        return try {
            // The expiration is stored as epoch milliseconds in a string. A non-numeric value
            // fails the parse and counts as expired.
            expiration.toLong() > System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /* Register for events related to belravel log in */
    private fun registerSSOEvents() {
        RxBus.getInstance().register(UserSSOEvent::class.java) { event ->
            if (event.loggedIn) {
                fetchNewTicket()
            } else {
                // Logging out also drops the client sequence number, so the next submission starts
                // again at 0.
                clearLoyaltyPreferences()
            }
        }
    }


    /** Called when user is logged in. Checks if current loyalty ticket is valid, if not, fetches a new ticket */
    private fun fetchNewTicket() {
        // Read on the calling thread before launching. This throws if initialize has not yet
        // assigned the instance.
        val cachedTicket: String? = getInstance().loyaltyTicket
        // Network or parse failures are logged by the handler.
        scope.launch(CoroutineExceptionHandler { _, e -> DLog.v("LoyaltyManager", "Loyalty ticket or earn events request failed: ${e.message}") }) {
            if (!cachedTicket.isNullOrEmpty()) {
                DLog.v("LoyaltyManager", "Ticket is valid")
                // A still-valid ticket keeps the current list and requests the active earn events again.
                DLog.v("Loyalty|Config", "Get Earn opportunities")
                LoyaltyRequestUtil.getActiveEarnEvents(mContext)
            } else {
                DLog.v("LoyaltyManager", "Fetch new loyalty ticket, previous ticket is invalid or empty")
                // get new loyalty ticket
                val accessTicket = BelravelAccountManager.getCachedAccessTicket() ?: return@launch
                val loyaltyTicket = LoyaltyRequestUtil.getLoyaltyTicket(accessTicket)
                DLog.v("LoyaltyManager", "Loyalty ticket: $loyaltyTicket")
                // These are posted before getActiveEarnEvents is requested, so they pass through
                // the earnOpportunities filter as it stands at that moment.
                RxBus.getNamedInstance("LOYALTY_BUS").post(LoyaltyReportEvent(RequirementAction.ACTION_LOGIN))
                RxBus.getNamedInstance("LOYALTY_BUS").post(LoyaltyReportEvent(RequirementAction.ACTION_ENROLL_BONUS))
                DLog.v("Loyalty|Config", "Get Earn opportunities")
                LoyaltyRequestUtil.getActiveEarnEvents(mContext)

            }
        }
    }


    /** Check if the event is currently in the list of active earn events. */
    private fun shouldTrackEvent(event: String?): Boolean {
        if (event.isNullOrEmpty()) return false
        // Lookup is case-insensitive only if earnOpportunities holds lowercase entries.
        val requirement = event.lowercase()
        return earnOpportunities.contains(requirement)
    }

    /** Register for Loyalty related android events. */
    private fun registerReportEvents() {
        RxBus.getNamedInstance("LOYALTY_BUS").register(LoyaltyReportEvent::class.java) { loyaltyEvent ->
            mContext?.let {
                val event = RequirementAction.getRequirementAction(it, loyaltyEvent.event)
                val params = loyaltyEvent.additionalParameters
                DLog.v("LoyaltyManager", "Received an activity event $event")
                // Client-side events are submitted only when listed as an active earn opportunity.
                if (!event.isNullOrEmpty() && shouldTrackEvent(event)) {
                    DLog.v("LoyaltyManager", "Submitting an activity event $event")
                    submitEvent(event, params)
                }
            }
        }
    }

    /** Register for Loyalty related network/server actions. */
    private fun registerServerActions() {
        RxBus.getNamedInstance("LOYALTY_BUS").register(LoyaltyReportServerAction::class.java) { serverAction ->
            mContext?.let {
                val event = serverAction.event
                val params = serverAction.additionalParameters
                DLog.v("LoyaltyManager", "Received a server action $event")
                if (!event.isNullOrEmpty()) {
                    // Server actions skip the earnOpportunities filter and are submitted whenever
                    // non-empty.
                    submitEvent(event, params)
                }
            }
        }
    }


    /** Submits the given [event] to the loyalty service with given [params]. */
    private fun submitEvent(event: String, params: Map<String, String>) {
        scope.launch(CoroutineExceptionHandler { _, e -> DLog.v("LoyaltyManager", "Submit earn event $event failed: ${e.message}") }) {
            DLog.v("LoyaltyManager", "Submit earn event $event")
            seqMutex.withLock {
                val clientNum = getPreference(KEY_LOYALTY_CLIENT_SEQ_NUM)
                // An absent or blank sequence number starts at "0".
                val clientSequence = if (clientNum.isNullOrBlank()) "0" else clientNum
                LoyaltyRequestUtil.submitEarnEvent(clientSequence, event, params)
                // increment client sequence number
                val nextSequence = (clientSequence.toInt() + 1).toString()
                savePreference(KEY_LOYALTY_CLIENT_SEQ_NUM, nextSequence)
            }
        }
    }


    companion object {

        private var sInstance: LoyaltyManager? = null

        @JvmStatic
        fun getInstance(): LoyaltyManager {
            // Throws when called before initialize.
            return sInstance
                    ?: throw IllegalStateException("Loyalty Manager not initialized")
        }

        @JvmStatic
        fun initialize(context: Context?, baseURL: String) {
            // Each call replaces the previous instance.
            sInstance = LoyaltyManager(context, baseURL)
            DLog.v("LoyaltyManager", "Loyalty Instance Initialized")
            // Earn events are fetched at startup only for an already authenticated user.
            if (BelravelAccountManager.isUserAuthenticated()) {
                DLog.v("Loyalty|Config", "Get Earn opportunities")
                LoyaltyRequestUtil.getActiveEarnEvents(context)
            }
        }
    }

}
