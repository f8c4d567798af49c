package com.torsano.cache2;

import com.torsano.domain.entities.pages.Page;

/**
 * Preloads what a page shows, tracked under the tag its prefetcher releases; ImagePreloader implements it.
 */
public interface CacheStore {
    void preloadPage(Page page, CacheEntryStore tag);
}
