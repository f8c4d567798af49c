package com.torsano.usecases2

import com.torsano.content.Cache2

// The like service is only taken, not kept.
class ClipLikeHolder(inMemoryClipLikeService: Cache2)
