/*
 * Wraps a caught exception as an error response, capturing its localized message once at
 * construction.
 */
package com.torsano.placeholder

class ExceptionResponse(exception: Exception) : ErrorResponse()
{
  val throwable: Throwable = exception
  val message: String? = exception.localizedMessage

  override fun toString(): String =
    "[d](message=$message)"

  /**
   * Equality and hash use only the wrapped throwable, so two wrappers of one exception compare
   * equal.
   */
  override fun equals(other: Any?): Boolean
  {
    if (this === other) return true
    if (other !is ExceptionResponse) return false
    return throwable == other.throwable
  }

  override fun hashCode(): Int = throwable.hashCode()
}
