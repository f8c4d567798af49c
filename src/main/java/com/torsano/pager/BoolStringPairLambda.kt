/*
 * Suspend function object that packs its Boolean and String arguments, unchanged, into a Pair.
 */
package com.torsano.pager

@Suppress("ConvertLambdaToReference")
internal class BoolStringPairLambda : suspend (Boolean, String) -> Pair<Boolean, String> {
    override suspend fun invoke(value: Boolean, text: String): Pair<Boolean, String> = Pair(value, text)
}
