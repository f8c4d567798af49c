/*
 * Suspend callback that passes each received string to the owning StoriesViewModel's forward
 * method.
 */
package com.torsano.pager

@Suppress("ConvertLambdaToReference")
internal class ForwardStringLambda(private val owner: StoriesViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(item: String) {
        owner.forward(item)
    }
}
