/*
 * Adapts a Retrofit call by running it synchronously and wrapping the HTTP response in a result
 * type chosen by status code, so callers get a wrapper object instead of a raw Response.
 */
package com.torsano.misc

import com.torsano.placeholder.ExceptionResponse
import com.torsano.placeholder.InvalidApiKeyResponse
import com.torsano.placeholder.NetworkErrorResponse
import com.torsano.placeholder.SuccessResponse
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * Call adapter that executes the call synchronously and returns the mapped API response.
 */
internal class BlockingCallAdapter(val responseType: Type, val coroutineScope: CoroutineScope) : CallAdapter<Any, Any> {

    override fun adapt(call: Call<Any>): Any = runBlocking(coroutineScope.coroutineContext) {
        val result = call.execute()
        try {
            // 2xx gives SuccessResponse, 401 and 404 both give InvalidApiKeyResponse, and any
            // other code, such as 500, gives NetworkErrorResponse. The try covers only building
            // the wrapper, so an exception from execute leaves adapt.
            if (result.code() in 200..299) SuccessResponse(result)
            else if(result.code() == 401 || result.code() == 404) InvalidApiKeyResponse(result)
            else NetworkErrorResponse(result)
        } catch (e: Exception) {
            ExceptionResponse(e)
        }
    }

    override fun responseType() = responseType
}
