package com.torsano.misc

import com.torsano.remote.common.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Picks the call adapter for service methods that return an ApiResponse: suspend methods (seen by
 * Retrofit as Call<ApiResponse<T>>) get a CoroutineCall, plain methods block. Other return types
 * are left to Retrofit's own adapters.
 */
internal class CoroutineScopeCallAdapterFactory(private val coroutineScope: CoroutineScope) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType == Call::class.java) {
            val callType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(callType) != ApiResponse::class.java) return null
            return CoroutineCallAdapterFactory(bodyType(callType), coroutineScope)
        }
        if (rawType != ApiResponse::class.java) return null
        return BlockingCallAdapter(bodyType(returnType), coroutineScope)
    }

    private fun bodyType(apiResponseType: Type): Type =
        getParameterUpperBound(0, apiResponseType as ParameterizedType)
}
