package com.belravel.nba.mobile.waivers.network

import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.waivers.WaiversManager
import com.belravel.nba.mobile.waivers.model.account.AddSubAccountRequest
import com.belravel.nba.mobile.waivers.model.result.WaiversErrorUtils
import com.belravel.nba.mobile.waivers.model.ticket.WaiversTicketRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

private const val TAG = "WaiversRequestUtil"

/**
 * Stateless holder: every request function lives in the companion object, so callers invoke them
 * on the class without creating an instance.
 */
class WaiversRequestUtil {


    companion object {


        /**
         * Resolved once, when the companion is first initialised; if WaiversManager or any helper
         * in the chain is null at that moment, this stays null for the process and every function
         * below returns early.
         */
        private val sInstance = WaiversManager.getInstance()?.getAPIHelper()?.getAPIService()


        /**
         * Runs on the IO dispatcher and returns the ticket string, or an empty string when the
         * token is missing, the service is unavailable or the request fails, so callers cannot
         * tell these cases apart.
         */
        suspend fun getWaiversTicket(authToken: String?): String = withContext(Dispatchers.IO) {
            // A null or empty token short-circuits before any network call.
            if (authToken.isNullOrEmpty())
                return@withContext ""

            val local: WaiversAPIService = sInstance?: return@withContext ""

            val waiversTicketRequest = WaiversTicketRequest(authToken)
            val resp = local.getTicket(waiversTicketRequest)
            val waiversTicketResponse = resp.body()
            if (resp.isSuccessful && waiversTicketResponse != null) {
                DLog.v(com.belravel.nba.mobile.waivers.network.TAG, "Success getting ticket")
                // On success the ticket and its expiry are cached in WaiversManager before
                // returning, so later calls can read them without this function.
                WaiversManager.getInstance()?.waiversTicket = waiversTicketResponse.ticket
                WaiversManager.getInstance()?.setWaiversExpiration(waiversTicketResponse.expireTime)
                return@withContext waiversTicketResponse.ticket
            } else {
                // The parsed error is only logged; the caller still receives an empty string.
                val it = WaiversErrorUtils.parseError(resp)
                DLog.e(com.belravel.nba.mobile.waivers.network.TAG, "Error getting Waivers ticket " + it.mCode + " title " + it.mTitle + " message " + it.mMessage)
                return@withContext ""
            }
        }

        /**
         * Returns Any?: the inner waiverResponse on success, the parsed error object on failure,
         * or null without a service, so callers must check the runtime type.
         */
        suspend fun getWaiversData (path: String): Any? = withContext(Dispatchers.IO) {
            val local: WaiversAPIService = sInstance?: return@withContext null

            val resp = local.getWaiverByPath(path)
            val waiverResponse = resp.body()
            if (resp.isSuccessful && waiverResponse != null) {
                DLog.v(com.belravel.nba.mobile.waivers.network.TAG, "Success getting Waiver")
                return@withContext waiverResponse.waiverResponse
            } else {
                val it = WaiversErrorUtils.parseError(resp)
                DLog.e(com.belravel.nba.mobile.waivers.network.TAG, "Error getting Waiver " + it.mCode + " title " + it.mTitle + " message " + it.mMessage)
                return@withContext it
            }
        }


        /**
         * Same three-way result as getWaiversData: the response body, a parsed error, or null.
         */
        suspend fun signWaiver(id: String, subAccountId: String, file: File?): Any? = withContext(Dispatchers.IO) {
            val local: WaiversAPIService = sInstance?: return@withContext null

            var filePart : MultipartBody.Part? = null
            if (file != null) {
                val reqFile = RequestBody.create("image/*".toMediaTypeOrNull(), file);
                filePart = MultipartBody.Part.createFormData("file", file.name, reqFile)
            } else {
                // Without a file, a plain form field named file with an empty value is still sent,
                // so the multipart body always carries that part.
                filePart = MultipartBody.Part.createFormData("file", "")
            }
            val resp = local.signWaiver(id, subAccountId, filePart)
            val result = resp.body()
            if (resp.isSuccessful && result != null) {
                DLog.v(com.belravel.nba.mobile.waivers.network.TAG, "Success submitting waivers signature")
                return@withContext result
            } else {
                val it = WaiversErrorUtils.parseError(resp)
                DLog.e(com.belravel.nba.mobile.waivers.network.TAG, "Error submitting waivers signature " + it.mCode + " title " + it.mTitle + " message " + it.mMessage)
                return@withContext it
            }
        }

        /**
         * The waiver ID is passed first to the service even though it is the second parameter
         * here.
         */
        suspend fun addSubAccount(request: AddSubAccountRequest, waiverID: String): Any? = withContext(Dispatchers.IO) {
            val local: WaiversAPIService = sInstance?: return@withContext null
            val resp = local.addSubAccount(waiverID, request)
            val addSubAccount = resp.body()
            if (resp.isSuccessful && addSubAccount != null) {
                DLog.v(com.belravel.nba.mobile.waivers.network.TAG, "Success adding subaccount")
                return@withContext addSubAccount
            } else {
                val it = WaiversErrorUtils.parseError(resp)
                DLog.e(com.belravel.nba.mobile.waivers.network.TAG, "Error adding subaccount " + it.mCode + " title " + it.mTitle + " message " + it.mMessage)
                return@withContext it
            }
        }
    }
}
