/*
 * Appends a number and a suffix char, then returns the builder's whole text; for example, builder
 * "x=", 5 and ')' give "x=5)".
 */
package com.torsano.download;

public abstract class StringUtils {
   public static String append(StringBuilder builder, int value, char suffix) {
      return builder.append(value).append(suffix).toString();
   }
}
