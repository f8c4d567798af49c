/*
 * Unwraps an ApiResponse: a success yields its body, or the given default when the body is null;
 * invalid-key and network responses throw domain errors wrapping an HttpException; exception
 * responses rethrow their stored throwable; any other subtype throws NoWhenBranchMatchedException.
 */
package com.torsano.placeholder

import com.torsano.domain.entities.Error
import com.torsano.remote.common.ApiResponse
import kotlin.NoWhenBranchMatchedException
import retrofit2.HttpException

@Suppress("UNCHECKED_CAST")
fun <T> ApiResponse<T>.getOrDefault(default: T): T = when(this) {
  is InvalidApiKeyResponse -> throw Error.InvalidAPIKeyError(HttpException(response))
  is SuccessResponse -> (data ?: default) as T
  is NetworkErrorResponse -> throw Error.NetworkError(HttpException(response))
  is ExceptionResponse -> throw throwable
  else -> throw NoWhenBranchMatchedException()
}
