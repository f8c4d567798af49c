/*
 * Builds one Retrofit-backed WaiversAPIService per helper. The private constructor runs the
 * apiService initializer, which chains createAPIService, provideRetrofitInstance and
 * provideOkHttpClient, and getAPIService then returns that same proxy each time. Every call made
 * through it goes through WaiversAPIInterceptor and has its JSON converted by Gson.
 */
package com.belravel.nba.mobile.waivers.network

import android.content.Context
import com.belravel.common.android.util.DLog
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val TAG = "WaiversAPIHelper"

class WaiversAPIHelper private constructor(
    private var baseURL: String,
    private var context: Context
) {

    companion object {
        fun newInstance(
            baseURL: String,
            context: Context
        ) : WaiversAPIHelper {
            DLog.v(TAG, " Waivers API Instance newInstance")
            return WaiversAPIHelper(baseURL, context)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the client and
     * service already exist when the init log below prints.
     */
    private var apiService = createAPIService(baseURL)

    init {
        DLog.v(TAG, " Waivers API Instance init")
    }

    private fun createAPIService(baseURL: String) : WaiversAPIService {
        return provideRetrofitInstance(baseURL)
            .create(WaiversAPIService::class.java)
    }

    /**
     * Retrofit's baseUrl throws if a URL with a path does not end in a slash, so the caller's
     * baseURL must follow that form.
     */
    private fun provideRetrofitInstance(url: String) : Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(url)
            .client(provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Redirects are not followed, so a 3xx response reaches the caller as it is. Connecting may
     * take up to 60 seconds and each read or write up to 30.
     */
    private fun provideOkHttpClient() : OkHttpClient {
        return OkHttpClient
            .Builder()
            .followRedirects(false)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(WaiversAPIInterceptor())
            .build()
    }

    fun getAPIService() : WaiversAPIService {
        return apiService
    }

}
