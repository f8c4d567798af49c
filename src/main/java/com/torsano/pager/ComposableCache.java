/*
 * Holds three composable lambda instances, created once when the class is first initialised.
 */
package com.torsano.pager;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Cached composable lambda instances.
 */
public abstract class ComposableCache {

    /**
     * Each instance is registered under its own fixed integer key with tracking off and wraps the
     * matching singleton composable.
     */
    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(219933441, false, PrimaryComposable.instance);
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(605795843, false, SecondaryComposable.instance);
    public static final ComposableLambda tertiaryLambda = ComposableLambdaKt.composableLambdaInstance(-40504682, false, TertiaryComposable.instance);
}
