package com.torsano.support

import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Hands its request's disposable to onDone once the request has finished, failed or been cancelled.
 * The disposable is set right after the request is enqueued.
 */
class DisposableListener(private val onDone: (Disposable) -> Unit) : ImageRequest.Listener {
    var disposable: Disposable? = null

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        disposable?.let(onDone)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        disposable?.let(onDone)
    }

    override fun onCancel(request: ImageRequest) {
        disposable?.let(onDone)
    }
}
