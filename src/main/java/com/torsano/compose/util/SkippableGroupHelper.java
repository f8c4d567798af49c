/*
 * Runs the three-argument function with the updater, the composer and the first int boxed, and
 * only afterwards starts a replaceable group keyed by the second int.
 */
package com.torsano.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public abstract class SkippableGroupHelper {
    public static void invokeSkippable(int i, Function3 function3, SkippableUpdater skippableUpdater, Composer composer, int i2) {
        function3.invoke(skippableUpdater, composer, Integer.valueOf(i));
        composer.startReplaceableGroup(i2);
    }
}
