package com.torsano.pager

import com.torsano.ads.DataSourceKey
import com.torsano.ads.NestedDataSourceKey

/**
 * Only one level is unwrapped; a key nested twice stays nested.
 */
class UnwrapContainerProvider(private val holder: StoriesViewModel) : () -> DataSourceKey {
    override fun invoke(): DataSourceKey {
        val key = holder.currentKey()
        // A nested key resolves to the key it wraps
        return if (key is NestedDataSourceKey) key.source else key
    }
}
