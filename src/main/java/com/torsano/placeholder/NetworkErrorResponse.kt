/*
 * Carries a Retrofit response whose toString is its error message text.
 */
package com.torsano.placeholder

import retrofit2.Response

data class NetworkErrorResponse(val response: Response<*>) : ErrorResponse()
{
  override fun toString(): String = errorMessage(response)
}
