/*
 * Wraps calls to the loyalty backend as suspend functions that switch to the IO dispatcher, make
 * one request on a shared API service, and return either the response body or the error parsed
 * from the response. Every call reads the same sInstance, which is resolved once from
 * LoyaltyManager when the companion is initialized. When it is null, each call returns null (or an
 * empty string for the ticket) without making a request. Results are typed Any?, so callers must
 * type-check them to tell a success from an error object. getActiveEarnEvents is the one
 * non-suspend entry point. It launches on a private IO scope, holds earnMutex, reuses
 * getLoyaltyProgram, and fills LoyaltyManager's earnOpportunities list, falling back to a bundled
 * string array. getLoyaltyTicket also writes the ticket and its expiration into LoyaltyManager.
 */
package com.belravel.loyalty.network

import android.content.Context
import android.util.Log
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.loyalty.LoyaltyManager
import com.belravel.loyalty.events.LoyaltyReportServerAction
import com.belravel.loyalty.model.achievement.RequirementActionEntry
import com.belravel.loyalty.model.achievement.RequirementActionMetadata
import com.belravel.loyalty.model.achievement.RequirementActionSegment
import com.belravel.loyalty.model.achievement.RequirementActionTag
import com.belravel.loyalty.model.achievement.SubmitEarnEventRequest
import com.belravel.loyalty.model.auctions.AuctionBidRequest
import com.belravel.loyalty.model.program.LoyaltyHubProgram
import com.belravel.loyalty.model.result.ErrorUtils
import com.belravel.loyalty.model.result.LoyaltyAPIError
import com.belravel.loyalty.model.rewards.RewardRedeemRequest
import com.belravel.loyalty.model.rewards.TransferRewardRequest
import com.belravel.loyalty.model.ticket.LoyaltyTicketRequest
import com.belravel.loyalty.model.voucher.VoucherRedeemRequest
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobileapp.R
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Every member sits in the companion object, so all calls go through the class itself, and the
 * service, scope and mutex are shared by all callers.
 */
class LoyaltyRequestUtil {
    companion object {
        /**
         * Evaluated once, when the companion is first initialized. If LoyaltyManager or its
         * apiHelper is not ready at that moment, this stays null, because nothing in this class
         * assigns it again, and every request below then returns early.
         */
        private var sInstance: LoyaltyAPIService? = LoyaltyManager.getInstance()?.apiHelper?.getAPIService()
        /**
         * The SupervisorJob keeps one failed launch from cancelling the scope, so later
         * getActiveEarnEvents calls can still launch on it.
         */
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        /**
         * Serializes the earn-opportunity loads in getActiveEarnEvents, so overlapping calls run
         * one after another instead of fetching and appending at the same time.
         */
        private val earnMutex = Mutex()


        /**
         * Get loyalty ticket by ticket request; returns an empty string on failure
         */
        suspend fun getLoyaltyTicket(authToken: String?): String {
            return withContext(Dispatchers.IO) {
                // A null or empty token, or a missing service, yields "" with no request made.
                // Callers must treat "" as failure, since that is also what the error branch
                // returns.
                if (authToken.isNullOrEmpty() || sInstance == null) {
                    return@withContext ""
                }
                val ticketRequest = LoyaltyTicketRequest(authToken)
                val response = sInstance!!.getTicket(ticketRequest)

                val loyaltyTicketObj = response.body()

                // Both checks are needed. A successful status with a null body goes to the error
                // branch and is parsed there like any failed response.
                if (response.isSuccessful && loyaltyTicketObj != null) {
                    val ticket = loyaltyTicketObj.ticket
                    DLog.v("LoyaltyRequestUtil", "Success getting ticket")
                    // Caches the ticket on LoyaltyManager, if it exists, before returning it, so
                    // other code can read it without calling this again. The expire time is stored
                    // in its string form.
                    LoyaltyManager.getInstance()?.loyaltyTicket = ticket
                    LoyaltyManager.getInstance()?.setLoyaltyExpiration(
                        loyaltyTicketObj.expireTime.toString())
                    return@withContext ticket
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error getting loyalty ticket " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext ""
                }
            }
        }

        /**
         * Get program details json object in Program Model (or error object)
         */
        suspend fun getLoyaltyProgram(): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // The advertising id is sent as the device id. redeemVoucher sends the same value,
                // and submitEarnEvent uses it as the installId.
                val device_id = AnalyticsManager.getAdvertisingId()
                val response = sInstance!!.getLoyaltyProgram(device_id)
                val loyaltyProgramObj = response.body()

                if (response.isSuccessful && loyaltyProgramObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success getting loyalty program")
                    // Only the program field is returned, not the whole body. getActiveEarnEvents
                    // relies on this when it casts a non-error result to LoyaltyHubProgram.
                    return@withContext loyaltyProgramObj.program
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error getting loyalty program " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    // Returning the parsed error instead of throwing lets callers branch on its
                    // type, as getActiveEarnEvents does with LoyaltyAPIError.
                    return@withContext error
                }
            }
        }

        /**
         * Get auctions (or error object)
         */
        suspend fun getLoyaltyAuctions() : Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                val response = sInstance!!.getLoyaltyAuctions()
                val auctionsObj = response.body()

                if (response.isSuccessful && auctionsObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success getting loyalty auctions")
                    // Unlike getLoyaltyProgram, this returns the whole response body.
                    return@withContext auctionsObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error getting loyalty auctions " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Get voucher JSON object in VoucherRedeem Model (or error object)
         */
        suspend fun redeemVoucher(code: String): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }
                // The request is built empty and then given its code, and it travels together with
                // the advertising id.
                val voucherRedeemRequest = VoucherRedeemRequest()
                voucherRedeemRequest.voucherCode = code

                val response =
                    sInstance!!.redeemVoucher( AnalyticsManager.getAdvertisingId(), voucherRedeemRequest)
                val redeemVoucherObj = response.body()

                if (response.isSuccessful && redeemVoucherObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success redeeming voucher")
                    return@withContext redeemVoucherObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error redeeming voucher " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Loads the earn opportunities when none are known yet, falling back to the bundled list
         */
        @JvmStatic
        fun getActiveEarnEvents(context: Context?) {
            // isNullOrEmpty also returns true when LoyaltyManager has no instance, so a load is
            // launched even then. Its adds and assignment have no target in that case.
            val isEmpty =
                LoyaltyManager.getInstance()?.earnOpportunities.isNullOrEmpty()
            if (isEmpty) {
                // Exceptions thrown inside this block end up in this handler and are only logged.
                // That includes a failed cast, which skips the bundled fallback below for that
                // run. A failed program fetch is logged and treated as no program data.
                scope.launch(CoroutineExceptionHandler { _, throwable ->
                    Log.e("LoyaltyRequestUtil", "Error fetching earn opportunities", throwable)
                }) {
                    // The check at 163 runs outside the lock, so several calls can queue up here.
                    // The check below stops the later ones once the first has filled the list.
                    earnMutex.withLock {
                    if (!LoyaltyManager.getInstance()?.earnOpportunities.isNullOrEmpty()) return@withLock
                    DLog.v("LoyaltyRequestUtil", "Fetch earn opportunities that need to be tracked")
                    // Any exception from the request or from ErrorUtils is logged and turned into
                    // null. This takes the same path as a missing service, so the bundled list can
                    // still be used.
                    val loyaltyProgram = try {
                        getLoyaltyProgram()
                    } catch (e: Exception) {
                        Log.e("LoyaltyRequestUtil", "Error fetching loyalty program", e)
                        null
                    }

                    // Null here means the API service was unavailable or the fetch threw. Nothing is added in that
                    // case, so the bundled list is used when a context is given.
                    if (loyaltyProgram != null) {
                        // An error response adds nothing. The list stays empty and falls through
                        // to the bundled fallback when a context is given.
                        if (loyaltyProgram is LoyaltyAPIError) {
                            Log.e(
                                "LoyaltyRequestUtil",
                                "Error fetching earn opportunities " + loyaltyProgram.mCode + " " + loyaltyProgram.mTitle + " " + loyaltyProgram.mMessage
                            )
                        } else { // loyaltyProgram is LoyaltyHubProgram
                            val program = loyaltyProgram as LoyaltyHubProgram
                            if (!program.serverActions.isNullOrEmpty()) {
                                // Each server action is posted as LoyaltyReportServerAction on the
                                // bus named "LOYALTY_BUS" for its subscribers. This happens before
                                // the earn requirements are added, and whether or not any are
                                // present.
                                program.serverActions?.forEach { serverAction ->
                                    RxBus.getNamedInstance("LOYALTY_BUS")
                                        .post(LoyaltyReportServerAction(serverAction.requirementAction))
                                }
                                DLog.v(
                                    "LoyaltyRequestUtil",
                                    "Fetch server actions that need to be tracked " + program.serverActions?.size
                                )
                            }
                            // Names are lowercased with the default locale and appended. For
                            // example, an action named "Share_Game" is stored as "share_game". If
                            // earnOpportunities is null, the safe call makes each add a no-op, and
                            // the fallback below applies.
                            program.getEarnRequirements().forEach { earnAction ->
                                LoyaltyManager.getInstance()?.earnOpportunities?.add(
                                    earnAction.actionName.lowercase(Locale.getDefault())
                                )
                            }
                        }
                    }

                    // Read back after the adds. It is still null or empty when the service was
                    // missing, the fetch failed or threw, or the program listed no earn
                    // requirements.
                    var array: MutableList<String>? =
                        LoyaltyManager.getInstance()?.earnOpportunities
                    // With a null context, no fallback happens and the list stays empty. The next
                    // call therefore sees isEmpty and tries the whole load again.
                    if (array.isNullOrEmpty() && context != null) {
                        array =
                            context.resources.getStringArray(R.array.earn_opportunities_list)
                                .toMutableList()

                        // Replaces the list with the bundled names as they are, without the
                        // lowercasing applied to names from the server.
                        LoyaltyManager.getInstance()?.earnOpportunities = array
                    }

                    DLog.v(
                        "LoyaltyRequestUtil",
                        "Earn opportunities events: " + LoyaltyManager.getInstance()?.earnOpportunities?.size
                    )
                    }
                }
            }
        }

        /**
         * Submits an earn event; returns the response (or error object)
         */
        suspend fun submitEarnEvent(
            clientSeqNum: String,
            action: String,
            params: Map<String, String>?
        ): Any? {
            return withContext(Dispatchers.IO) {

            if (sInstance == null) {
                return@withContext null
            }

            // The tag list always starts with key "name" set to the action. Params follow in the
            // map's iteration order. For example, action "share" with params {team=home} gives
            // [name=share, team=home].
            val requirementActionTagList = mutableListOf<RequirementActionTag>()
            val requirementActionTag = RequirementActionTag()
            requirementActionTag.value = action
            requirementActionTag.key = "name"
            requirementActionTagList.add(requirementActionTag)

            // Params are added as extra tags. A param whose key is "name" adds a second "name" tag
            // and does not replace the first.
            if (!params.isNullOrEmpty()) {
                for (entry in params.entries) {
                    val requirementActionTag = RequirementActionTag()
                    requirementActionTag.value = entry.value
                    requirementActionTag.key = entry.key
                    requirementActionTagList.add(requirementActionTag)
                }
            }

            val requirementActionEntry = RequirementActionEntry()
            // One entry holds all the tags. It is paired below with metadata in one segment, and
            // the request carries exactly one segment.
            requirementActionEntry.logTags.addAll(requirementActionTagList)

            val requirementActionMetadata = RequirementActionMetadata()
            requirementActionMetadata.appId = Config.APP_ID
            requirementActionMetadata.installId = AnalyticsManager.getAdvertisingId()
            // toInt throws NumberFormatException for text that is not an integer or does not fit
            // in an Int. For example, "42" gives 42, but "abc" or "3000000000" throws. The
            // exception escapes to the caller and is not turned into an error object here.
            requirementActionMetadata.clientSeqNum = clientSeqNum.toInt()

            val requirementActionSegment = RequirementActionSegment()
            requirementActionSegment.logMetadata = requirementActionMetadata
            requirementActionSegment.logEntry = requirementActionEntry

            val submitEarnEventRequest = SubmitEarnEventRequest()
            submitEarnEventRequest.logSegments.add(requirementActionSegment)

            // The request object goes to the service together with a literal true flag. The
            // success and error handling below match the other calls.
            val response = sInstance!!.submitEarnEvent(true, submitEarnEventRequest)
            val submitEarnEventObj = response.body()

            if (response.isSuccessful && submitEarnEventObj != null) {
                DLog.v("LoyaltyRequestUtil", "Success submitting earn event")
                return@withContext submitEarnEventObj
            } else {
                val error = ErrorUtils.parseError(response)
                DLog.e(
                    "LoyaltyRequestUtil",
                    "Error submitting earn event " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                )
                return@withContext error
            }
            }
        }

        /**
         * Get Reward object with id
         */
        suspend fun getReward(id: String): Any? {
            return withContext(Dispatchers.IO) {

            if (sInstance == null) {
                return@withContext null
            }

            val response = sInstance!!.getReward(id)
            val getRewardObj = response.body()

            if (response.isSuccessful && getRewardObj != null) {
                DLog.v("LoyaltyRequestUtil", "Success getting reward object")
                // Only the reward field of the body is returned, not the wrapper.
                return@withContext getRewardObj.reward
            } else {
                val error = ErrorUtils.parseError(response)
                DLog.e(
                    "LoyaltyRequestUtil",
                    "Error getting reward object " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                )
                return@withContext error
            }
            }
        }

        /**
         * Redeems a reward for the current account.
         *
         * @param id The ID of the reward to redeem.
         */
        suspend fun redeemReward(id: String, request: RewardRedeemRequest): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // The reward id and the request body are passed to the service as separate
                // arguments. Nothing here checks the request or compares it with the id.
                val response = sInstance!!.redeemReward(id, request)
                val redeemRewardObj = response.body()

                if (response.isSuccessful && redeemRewardObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success redeeming reward")
                    return@withContext redeemRewardObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error redeeming reward " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Transfers the specified reward to another user.
         *
         * @param id The ID of the reward to transfer.
         * @param timestamp
         * @param request The transfer reward request containing transfer details.
         */
        suspend fun transferReward(id: String, timestamp: Long, request: TransferRewardRequest): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // id, timestamp and request are passed through unchanged. No checks are made here,
                // so an invalid timestamp is caught only by the server's response.
                val response = sInstance!!.transferReward(id, timestamp, request)
                val transferRewardObj = response.body()

                if (response.isSuccessful && transferRewardObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success transferring reward")
                    return@withContext transferRewardObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error transferring reward " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Retracts the specified reward that was previously sent to another user.
         *
         * @param id
         * @param timestamp
         * @param transferId
         */
        suspend fun retractReward(id: String, timestamp: Long, transferId: String): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // The same pattern is shared by acceptReward and declineReward: reward id,
                // timestamp and transferId together identify the transfer being acted on.
                val response = sInstance!!.retractReward(id, timestamp, transferId)
                val retractRewardObj = response.body()

                if (response.isSuccessful && retractRewardObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success retracting reward")
                    return@withContext retractRewardObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error retracting reward " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Accepts a reward transfer that has been sent to the current user.
         *
         * @param id The ID of the reward to accept.
         * @param timestamp
         * @param transferId
         */
        suspend fun acceptReward(id: String, timestamp: Long, transferId: String): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // The whole body is returned on success. The error branch yields the parsed error,
                // just as retractReward and declineReward do.
                val response = sInstance!!.acceptReward(id, timestamp, transferId)
                val acceptRewardObj = response.body()

                if (response.isSuccessful && acceptRewardObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success accepting reward")
                    return@withContext acceptRewardObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error accepting reward " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Declines a reward transfer that has been sent to the current user.
         *
         * @param id
         * @param timestamp
         * @param transferId The transfer ID associated with the transfer request.
         */
        suspend fun declineReward(id: String, timestamp: Long, transferId: String): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // A failed decline returns the parsed error object, not null. null is returned
                // only when the service is missing.
                val response = sInstance!!.declineReward(id, timestamp, transferId)
                val declineRewardObj = response.body()

                if (response.isSuccessful && declineRewardObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success declining reward")
                    return@withContext declineRewardObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error declining reward " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Claim the specified reward.
         *
         * @param id
         * @param timestamp
         */
        suspend fun claimReward(id: String, timestamp: Long): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // Only the id and timestamp are sent. Unlike the transfer calls, there is no
                // request body or transfer id.
                val response = sInstance!!.claimReward(id, timestamp)
                val claimRewardObj = response.body()

                if (response.isSuccessful && claimRewardObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success claiming reward")
                    return@withContext claimRewardObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error claiming reward " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

        /**
         * Bid on an auction
         *
         */
        suspend fun submitAuctionBid(bidRequest: AuctionBidRequest): Any? {
            return withContext(Dispatchers.IO) {
                if (sInstance == null) {
                    return@withContext null
                }

                // The auction id is read from the bid request itself, so the request must already
                // carry the id of the auction being bid on.
                val response = sInstance!!.submitAuctionBid(bidRequest.id, bidRequest)
                val auctionBidObj = response.body()

                if (response.isSuccessful && auctionBidObj != null) {
                    DLog.v("LoyaltyRequestUtil", "Success submitting auction bid")
                    return@withContext auctionBidObj
                } else {
                    val error = ErrorUtils.parseError(response)
                    DLog.e(
                        "LoyaltyRequestUtil",
                        "Error submitting auction bid " + error.mCode + " title " + error.mTitle + " message " + error.mMessage
                    )
                    return@withContext error
                }
            }
        }

    }
}
