package com.torsano.cache2;

/**
 * Preloads the start of a video into the cache, tracked under the tag its prefetcher cancels; VideoPreloader
 * implements it.
 */
public interface CacheListener {
    void preloadVideo(String url, CacheEntryStore tag, boolean isAd, boolean usePriority);

    void cancelPreFetch(CacheEntryStore preFetcher);
}
