package com.torsano.placeholder

import com.torsano.remote.common.ApiResponse
import retrofit2.Response

sealed class ErrorResponse : ApiResponse<Nothing>()
{
  /**
   * Reads the error body without consuming it; if null or empty, falls back to "[ClassName-code](...)".
   */
  fun errorMessage(response: Response<*>): String =
    response.errorBody()?.source()?.peek()?.readUtf8().takeUnless { it.isNullOrEmpty() } ?: "[${javaClass.simpleName}-${response.code()}](errorResponse=$response)"
}
