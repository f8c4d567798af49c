/*
 * Declares the loyalty backend endpoints as Retrofit suspend calls that LoyaltyAPIHelper turns
 * into a working service, with every request passing through LoyaltyAPIInterceptor. Each call
 * returns retrofit2.Response, so a non-2xx status comes back with a null body and an error body
 * instead of a thrown exception, while network failures still throw; callers must check
 * isSuccessful. Path and query values are filled in per call, and a null @Query value, such as
 * async or the nullable transfer_uuid on retract, leaves that parameter out of the URL.
 */
package com.belravel.loyalty.network

import com.belravel.loyalty.model.achievement.SubmitEarnEventRequest
import com.belravel.loyalty.model.achievement.SubmitEarnEventResponse
import com.belravel.loyalty.model.auctions.AuctionBidRequest
import com.belravel.loyalty.model.auctions.AuctionBidResponse
import com.belravel.loyalty.model.auctions.AuctionsResponse
import com.belravel.loyalty.model.program.LoyaltyProgramResponse
import com.belravel.loyalty.model.rewards.RewardItemResponse
import com.belravel.loyalty.model.rewards.RewardRedeemRequest
import com.belravel.loyalty.model.rewards.RewardRedeemResponse
import com.belravel.loyalty.model.rewards.TransferRewardRequest
import com.belravel.loyalty.model.rewards.TransferRewardResponse
import com.belravel.loyalty.model.ticket.LoyaltyTicketRequest
import com.belravel.loyalty.model.ticket.LoyaltyTicketResponse
import com.belravel.loyalty.model.voucher.VoucherRedeemRequest
import com.belravel.loyalty.model.voucher.VoucherRedeemResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths starting with "/" resolve against the root of the base URL's host and drop any path the
 * base URL has, while "app/submit" has no leading slash and is appended to that path. For example,
 * with a base path of /v1/, getTicket goes to /ticket but submitEarnEvent goes to /v1/app/submit.
 * The "/ticket" ending is also what the interceptor checks, so a 401 on getTicket starts no ticket
 * refresh.
 */
interface LoyaltyAPIService {

    //CREATE LOYALTY TICKET
    @POST("/ticket")
    suspend fun getTicket(
        @Body ticketRequest: LoyaltyTicketRequest,
    ): Response<LoyaltyTicketResponse>

    //GET LOYALTY PROGRAM DATA
    @GET("/hub/program")
    suspend fun getLoyaltyProgram(
        @Query("install_id") deviceID: String
    ): Response<LoyaltyProgramResponse>

    //REDEEM VOUCHER CODE
    @POST("/pointcode/submit")
    suspend fun redeemVoucher(
        @Query("install_id") deviceID: String,
        @Body redeemRequest: VoucherRedeemRequest
    ): Response<VoucherRedeemResponse>

    //SUBMIT LOYALTY ACHIEVEMENT EVENT
    @POST("app/submit")
    suspend fun submitEarnEvent(
        @Query("async") async: Boolean?,
        @Body request: SubmitEarnEventRequest,
    ): Response<SubmitEarnEventResponse>

    //LOYALTY AUCTION REQUEST
    @GET("/hub/auctions")
    suspend fun getLoyaltyAuctions(): Response<AuctionsResponse>

     //LOYALTY CLAIM REWARD
    @POST("/hub/rewards/{reward_id}/claim")
    suspend fun claimReward(
        @Path("reward_id") rewardID: String,
        @Query("timestamp") timestamp: Long,
    ): Response<TransferRewardResponse>

    /*
    Submit a bid on a specific auction by ID
     */
    @POST("/hub/auctions/{id}/bid")
    suspend fun submitAuctionBid(
        @Path("id") rewardID: String,
        @Body bidRequest: AuctionBidRequest
    ): Response<AuctionBidResponse>

    /**
     * Fetches one reward by ID. Retrofit URL-encodes the reward_id value into a single path
     * segment, so an ID containing "/" is sent as %2F instead of adding path levels.
     */
    @GET("/hub/rewards/{reward_id}")
    suspend fun getReward(
        @Path("reward_id") rewardID: String
    ): Response<RewardItemResponse>

    //EXCHANGE POINTS FOR A SPECIFIC REWARD
    @POST("/hub/rewards/{reward_id}/redeem")
    suspend fun redeemReward(
        @Path("reward_id") rewardID: String,
        @Body request: RewardRedeemRequest
        ): Response<RewardRedeemResponse>

    /*
    Retract issued reward
     */
    @POST("/hub/rewards/{reward_id}/retract")
    suspend fun retractReward(
        @Path("reward_id") rewardID: String,
        @Query("timestamp") timestamp: Long,
        @Query("transfer_uuid") transferID : String?
    ): Response<TransferRewardResponse>

   /*
   Accept transferred reward
    */
    @POST("/hub/rewards/{reward_id}/accept")
    suspend fun acceptReward(
        @Path("reward_id") rewardID: String,
        @Query("timestamp") timestamp: Long,
        @Query("transfer_uuid") transferID : String
    ): Response<TransferRewardResponse>

    /*
    Decline transferred reward
     */
    @POST("/hub/rewards/{reward_id}/decline")
    suspend fun declineReward(
        @Path("reward_id") rewardID: String,
        @Query("timestamp") timestamp: Long,
        @Query("transfer_uuid") transferID : String
    ): Response<TransferRewardResponse>

    /*
    Issue specific reward to a set of recipients
     */
    @POST("/hub/rewards/{reward_id}/transfer")
    suspend fun transferReward(
        @Path("reward_id") rewardID: String,
        @Query("timestamp") timestamp: Long,
        @Body request: TransferRewardRequest
    ): Response<TransferRewardResponse>

}
