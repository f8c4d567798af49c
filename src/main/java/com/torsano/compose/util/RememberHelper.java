/*
 * Stores the first int as the composer's remembered value, then hands the second int and the
 * function to the composer's apply call, in that order.
 */
package com.torsano.compose.util;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class RememberHelper {
    public static void rememberAndApply(int i, Composer composer, int i2, Function2 function2) {
        composer.updateRememberedValue(i);
        composer.apply(i2, function2);
    }
}
