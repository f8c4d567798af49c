/*
 * Stores a waivers ticket and its expiration in private shared preferences and exposes them
 * through one process-wide instance, which initialize must create before getInstance is called.
 * Building the instance with a non-null context creates the API helper and subscribes to SSO
 * events. A login then starts a ticket fetch, and a logout deletes both stored keys. Every
 * preference helper does nothing, or returns null, when the context is null.
 */
package com.belravel.nba.mobile.waivers

import android.content.Context

import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.events.UserSSOEvent
import com.belravel.nba.mobile.waivers.network.WaiversAPIHelper
import com.belravel.nba.mobile.waivers.network.WaiversRequestUtil

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "WaiversManager"

class WaiversManager private constructor(private var mContext: Context?, private var mBaseURL: String) {

    private val WAIVERS_PREF_FILE = "Waivers preferences file"
    private val KEY_WAIVERS_TICKET = "Waivers ticket key"
    private val KEY_WAIVERS_TICKET_EXPIRATION = "Waivers ticket expiration key"

    private var mWaiversTicket: String? = null

    /**
     * The getter reads the stored ticket and expiration, not mWaiversTicket, and returns "" when
     * the ticket is missing, empty or expired. The setter stores null as "", so it later reads as
     * absent. Example: ticket "abc" with expiration "0" yields "".
     */
    var waiversTicket: String?
        set(value) {
            mWaiversTicket = value
            savePreference(KEY_WAIVERS_TICKET, value ?: "")
        }
        get() {
            val ticket = getPreference(KEY_WAIVERS_TICKET)
            val expiration = getPreference(KEY_WAIVERS_TICKET_EXPIRATION)

            return if (ticket.isNullOrEmpty() || !isValid(ticket, expiration)) {
                ""
            } else {
                ticket
            }
        }

    private var mAPIHelper: WaiversAPIHelper? = null

    companion object {
        private var sInstance: WaiversManager? = null

        @JvmStatic
        fun getInstance(): WaiversManager {
            // Throws until initialize has run at least once.
            if (sInstance == null) {
                throw IllegalStateException("Waivers Manager not initialized")
            } else {
                return sInstance as WaiversManager
            }
        }

        @JvmStatic
        fun initialize(context: Context?, baseURL: String) {
            sInstance = WaiversManager(context, baseURL)
            DLog.v(TAG, "Waivers Instance Initialized")
        }
    }

    init {
        if (mContext != null) {
            DLog.v(TAG, "Initializing Waivers API Helper Instance")
            mAPIHelper = WaiversAPIHelper.newInstance(mBaseURL, mContext!!)
            registerSSOEvents()
        }
    }

    fun getAPIHelper(): WaiversAPIHelper? {
        return mAPIHelper
    }

    /**
     * isValid accepts only a decimal string of epoch milliseconds; null is saved as "".
     */
    fun setWaiversExpiration(value: String?) {
        savePreference(KEY_WAIVERS_TICKET_EXPIRATION, value ?: "")
    }

    private fun clearWaiversPreferences() {
        removePreference(KEY_WAIVERS_TICKET)
        removePreference(KEY_WAIVERS_TICKET_EXPIRATION)
    }

    /**
     * Returns "" for a missing key, and null only when no context is held.
     */
    private fun getPreference(key: String): String? {
        if (mContext != null) {
            val prefs = mContext!!.getSharedPreferences(WAIVERS_PREF_FILE, Context.MODE_PRIVATE)
            if (prefs != null) {
                return prefs.getString(key, "")
            }
        }
        return null
    }

    private fun savePreference(key: String, value: String) {
        if (mContext != null) {
            val prefs = mContext!!.getSharedPreferences(WAIVERS_PREF_FILE, Context.MODE_PRIVATE)
            prefs?.edit()?.putString(key, value)?.apply()
        }
    }

    private fun removePreference(key: String) {
        if (mContext != null) {
            mContext!!
                    .getSharedPreferences(WAIVERS_PREF_FILE, Context.MODE_PRIVATE)
                    ?.edit()
                    ?.remove(key)
                    ?.apply()
        }
    }

    /**
     * Parses the expiration as milliseconds and requires it to be later than
     * System.currentTimeMillis(), so "999" always fails. Text like "abc" throws
     * NumberFormatException, which is caught and treated as invalid.
     */
    private fun isValid(ticket: String?, expiration: String?): Boolean {
        if (ticket.isNullOrEmpty() || expiration.isNullOrEmpty()) {
            return false
        } else {
            try {
                    val time: Long = expiration.toLong()
                    return  time > System.currentTimeMillis()
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
        }
    }

    private fun registerSSOEvents() {
        RxBus.getInstance().register(UserSSOEvent::class.java) { event ->
            if (event.loggedIn) {
                fetchNewTicket()
            } else {
                clearWaiversPreferences()
            }
        }
    }

    private fun fetchNewTicket() {
        // Read through getInstance, so the check uses the singleton's preferences, and the value
        // is captured before the coroutine starts.
        var ticket = getInstance().waiversTicket

        // Sends exceptions thrown inside the launched coroutine to a stack-trace print instead of
        // the default uncaught handler.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }

        GlobalScope.launch(exceptionHandler) {
            if (!ticket.isNullOrEmpty()) {
                DLog.v(TAG, "Ticket is valid")
                return@launch
            }

            DLog.v(TAG, "Fetch new Waivers ticket, previous ticket is invalid or empty")
            // Without a cached access ticket, no request is made.
            val accessTicket = BelravelAccountManager.getCachedAccessTicket() ?: return@launch

            ticket = WaiversRequestUtil.getWaiversTicket(accessTicket)
            DLog.v(TAG, "Waivers ticket: " + ticket)
        }
    }
}
