/*
 * Builds the Retrofit implementation of LoyaltyAPIService for one base URL. newInstance calls the
 * private constructor, whose property initializer creates the service before the init block logs.
 * Every instance makes its own OkHttpClient and Retrofit, with Gson conversion, and getAPIService
 * hands back that one service.
 */
package com.belravel.loyalty.network

import android.content.Context

import com.belravel.common.android.util.DLog

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoyaltyAPIHelper private constructor(
    private val mBaseURL:String,
    private val mContext: Context
){
    /**
     * Created once per helper during construction, so every getAPIService call returns this same
     * object; Retrofit.Builder.baseUrl throws if the URL cannot be parsed.
     */
    private val mAPIService = createAPIService(mBaseURL)
    init {
        DLog.v("LoyaltyAPIHelper"," Loyalty API Instance init")
    }
    fun getAPIService(): LoyaltyAPIService {
        return mAPIService
    }

    private fun createAPIService(baseURL: String): LoyaltyAPIService {
        return provideRetrofitInstance(baseURL).create(LoyaltyAPIService::class.java)
    }

    private fun provideRetrofitInstance(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    //Dedicated client that does not follow redirects
    private fun provideOkHttpClient(): OkHttpClient {
        // Redirect responses reach the caller unchanged, and every call passes through
        // LoyaltyAPIInterceptor before it is sent.
        return OkHttpClient.Builder()
            .followRedirects(false)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(LoyaltyAPIInterceptor())
            .build()
    }

    companion object {
        fun newInstance(
            baseURL:String,
            context: Context
        ): LoyaltyAPIHelper {
            DLog.v("LoyaltyAPIHelper"," Loyalty API Instance newInstance")
            return LoyaltyAPIHelper(baseURL, context)
        }
    }

}
