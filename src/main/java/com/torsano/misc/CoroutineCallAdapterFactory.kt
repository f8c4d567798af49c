package com.torsano.misc

import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * Call adapter that wraps each call in a [CoroutineCall].
 */
internal class CoroutineCallAdapterFactory(
    val resultType: Type,
    val coroutineScope: CoroutineScope
) : CallAdapter<Any, Any> {

    /**
     * Every call is wrapped, so callers receive placeholder responses run on this scope.
     */
    override fun adapt(call: Call<Any>): Any = CoroutineCall(call, coroutineScope)

    override fun responseType() = resultType
}
