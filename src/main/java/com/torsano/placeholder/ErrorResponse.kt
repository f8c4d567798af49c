package com.torsano.placeholder

import com.torsano.remote.common.ApiResponse
import retrofit2.Response

sealed class ErrorResponse : ApiResponse<Nothing>()
{
  /**
   * Consumes the error body; if null or empty, falls back to "[ClassName-code](...)".
   */
  fun errorMessage(response: Response<*>): String =
    response.errorBody()?.string().takeUnless { it.isNullOrEmpty() } ?: "[${javaClass.simpleName}-${response.code()}](errorResponse=$response)"
}
