/*
 * Declares the Retrofit endpoints for ticket, waiver, signing and subaccount calls. Each is a
 * suspend function returning a Response, so callers check the status code and body themselves
 * instead of getting an exception for a non-2xx reply.
 */
package com.belravel.nba.mobile.waivers.network

import com.belravel.nba.mobile.waivers.model.account.AddSubAccountRequest
import com.belravel.nba.mobile.waivers.model.account.AddSubAccountResponse
import com.belravel.nba.mobile.waivers.model.ticket.WaiversTicketRequest
import com.belravel.nba.mobile.waivers.model.ticket.WaiversTicketResponse
import com.belravel.nba.mobile.waivers.model.waivers.SignWaiverResponse
import com.belravel.nba.mobile.waivers.model.waivers.WaiverResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface WaiversAPIService {

    /**
     * The leading slash replaces any path in the helper's base URL, keeping only its scheme and
     * host. This path ends in /signon/ticket, which WaiversAPIInterceptor checks so that a 401
     * here does not trigger another ticket fetch.
     */
    @POST("/rest-common/signon/ticket")
    suspend fun getTicket (
                @Body ticketRequest: WaiversTicketRequest
    ):Response<WaiversTicketResponse>

    /**
     * With encoded = true the path is inserted verbatim, slashes included, so a multi-segment
     * relative path can be passed in one string.
     */
    @GET("{path}")
    suspend fun getWaiverByPath(@Path(value = "path", encoded = true) path : String) : Response<WaiverResponse>

    @GET("/waivers/{id}")
    suspend fun getWaiverByID(@Path("id") id: String) : Response<WaiverResponse>

    @Multipart
    @POST("/waivers/sign_document/{id}")
    suspend fun signWaiver(@Path("id") id: String,
                           @Query("subaccountUUID") subAccountID: String,
                           @Part filePart: MultipartBody.Part) : Response<SignWaiverResponse>

    @POST("/subaccounts/create")
    suspend fun addSubAccount(@Query("waiverUUID") waiverID: String,
                              @Body request: AddSubAccountRequest) : Response<AddSubAccountResponse>

}
