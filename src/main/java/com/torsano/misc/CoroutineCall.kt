/*
 * Wraps a Retrofit Call so both enqueue and execute hand back a successful Response whose body is
 * a result wrapper picked by status code. enqueue runs the proxy inside the given scope and
 * reports even failures through onResponse, while execute blocks in that scope's context; cancel,
 * request, timeout and the status checks pass straight to the proxy.
 */
package com.torsano.misc

import com.torsano.placeholder.ExceptionResponse
import com.torsano.placeholder.InvalidApiKeyResponse
import com.torsano.placeholder.NetworkErrorResponse
import com.torsano.placeholder.SuccessResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

internal class CoroutineCall(val proxy: Call<Any>, val coroutineScope: CoroutineScope) : Call<Any> {
    /**
     * The copy wraps a clone of the proxy and keeps the same scope, so it can be run again.
     */
    override fun clone() = CoroutineCall(proxy.clone(), coroutineScope)

    override fun cancel() = proxy.cancel()

    /**
     * The callback is invoked from a coroutine in coroutineScope, so it runs on that scope's
     * dispatcher, not necessarily the caller's thread.
     */
    override fun enqueue(callback: Callback<Any>) {
        coroutineScope.launch {
            try {
                val result = proxy.awaitResponse()
                val transformed = try {
                    if (result.code() in 200..299) SuccessResponse(result)
                    else if(result.code() == 401 || result.code() == 404) InvalidApiKeyResponse(result)
                    else NetworkErrorResponse(result)
                } catch (e: Exception) {
                    ExceptionResponse(e)
                }
                // Any status, even 500, is delivered as Response.success; callers must branch on
                // the wrapper type rather than on isSuccessful.
                callback.onResponse(this@CoroutineCall, Response.success(transformed))
            } catch (e: Exception) {
                // turn errors into placeholders
                callback.onResponse(this@CoroutineCall, Response.success(ExceptionResponse(e)))
            }
        }
    }

    /**
     * Unlike enqueue, an exception thrown by proxy.execute is not wrapped and escapes to the
     * caller.
     */
    override fun execute(): Response<Any> = runBlocking(coroutineScope.coroutineContext) {
        val result = proxy.execute()
        val transformed = try {
            if (result.code() in 200..299) SuccessResponse(result)
            else if(result.code() == 401 || result.code() == 404) InvalidApiKeyResponse(result)
            else NetworkErrorResponse(result)
        } catch (e: Exception) {
            ExceptionResponse(e)
        }
        Response.success(transformed)
    }

    override fun isCanceled() = proxy.isCanceled

    override fun isExecuted() = proxy.isExecuted

    override fun request(): Request = proxy.request()

    override fun timeout() = proxy.timeout()
}
