/*
 * Scope state that carries a Throwable. Its equality, hash code and string form all depend only on
 * that error.
 */
package com.torsano.pager

internal class ErrorState(val error: Throwable) : BaseScope() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorState) return false

    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    return error.hashCode()
  }

  override fun toString(): String {
    return "Error(error=$error)"
  }
}
