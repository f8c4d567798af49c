/*
 * Unchecked exception carrying an integer error code. Its equality, hash code and string form
 * depend only on that code, so two instances with the same code compare equal.
 */
package com.torsano.download;

public final class DownloadServiceException extends RuntimeException {
   public final int errorCode;

   public DownloadServiceException(int errorCode) {
      // No message is passed, so getMessage() returns null, and toString reports the code instead.
      super();
      this.errorCode = errorCode;
   }

   @Override
   public final String toString() {
      // For error code 7 this yields DownloadServiceException(errorCode=7).
      return "DownloadServiceException(errorCode="
         + this.errorCode
         + ')';
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof DownloadServiceException)) {
         return false;
      }
      DownloadServiceException exception = (DownloadServiceException)other;
      return this.errorCode == exception.errorCode;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.errorCode);
   }
}
