/*
 * Wraps a successful Retrofit response and reads its body lazily.
 */
package com.torsano.placeholder

import com.torsano.remote.common.ApiResponse
import retrofit2.Response

data class SuccessResponse(val response: Response<*>) : ApiResponse<Any?>()
{
  /**
   * The first access, including one from toString, calls body() and caches the result.
   */
  val data by lazy { response.body() }
  override fun toString(): String =
    "[g](data=$data)"
}
