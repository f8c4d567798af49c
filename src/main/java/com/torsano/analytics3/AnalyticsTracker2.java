/*
 * Declares the story viewer's reporting calls. The logging methods take the story, the page, their
 * indices, the categories, the playback mode and the search input.
 */
package com.torsano.analytics3;

import com.torsano.ads.AdsKey;
import com.torsano.domain.entities.OpenedReason;
import com.torsano.domain.entities.PlaybackMode;
import com.torsano.domain.entities.UserActivity;
import com.torsano.domain.entities.pages.Page;
import com.torsano.domain.entities.stories.Story;
import com.torsano.search2.SearchInput;

import java.util.List;

/**
 * The story viewer's analytics, as StoryEventTracker and the share handler call it.
 */
public interface AnalyticsTracker2 {

    /**
     * Returns the AdsKey that this tracker is scoped to.
     */
    AdsKey getScope();

    void trackActivity(UserActivity activity);

    String resolveSwipeUpUrl(String url, Page page);

    /**
     * Only this method takes isRead. Here categories come after playbackMode, while logOpenedPage
     * puts them before it. Argument order differs across these three methods, so match each
     * signature exactly.
     */
    void logOpenedStory(Story story, int storyIndex, boolean isRead, Page page, int pageIndex, OpenedReason openedReason, PlaybackMode playbackMode, List<String> categories, SearchInput searchInput);

    void logOpenedPage(Story story, int storyIndex, Page page, int pageIndex, OpenedReason openedReason, List<String> categories, PlaybackMode playbackMode, SearchInput searchInput);

    void logCompletedStory(Story story, int storyIndex, Page page, int pageIndex, List<String> categories, PlaybackMode playbackMode, SearchInput searchInput);
}
