package com.torsano.support

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * An image request listener that hands the finished request's result to the given callbacks.
 */
class ImageLoadListener(
    private val onSuccess: (SuccessResult) -> Unit,
    private val onError: (ErrorResult) -> Unit = {},
) : BaseImageListener() {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) = onSuccess(result)

    override fun onError(request: ImageRequest, result: ErrorResult) = onError(result)
}

/**
 * The listener a play card image load uses: it hides the play card once the image is in, or has failed.
 */
typealias PlayCardLoader = ImageLoadListener
