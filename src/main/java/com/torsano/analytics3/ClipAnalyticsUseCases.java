/*
 * Declares four clip viewer logging calls. Each takes the clip, its position, a source name and
 * the search input, and the opening calls also take an isDeeplink flag.
 */
package com.torsano.analytics3;

import com.torsano.clip2.Clip;
import com.torsano.domain.entities.OpenedReason;
import com.torsano.search2.SearchInput;

/**
 * The clip viewer's analytics: opened clip and category, finished clip and action button taps.
 */
public interface ClipAnalyticsUseCases {

    void logOpenedClip(Clip clip, int position, OpenedReason reason, String sourceName, SearchInput searchInput, boolean isDeeplink);

    void logOpenedCategory(Clip clip, int position, String sourceName, String categoryExternalId, SearchInput searchInput, boolean isDeeplink);

    /**
     * Watch progress is reported twice: as whole secondsWatched and as a float completionRatio.
     */
    void logFinishedClip(Clip clip, int position, int secondsWatched, float completionRatio, String sourceName, SearchInput searchInput);

    void logActionButtonTapped(Clip clip, int position, boolean isPrimary, String sourceName, SearchInput searchInput);
}
