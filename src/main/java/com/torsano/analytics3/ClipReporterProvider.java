package com.torsano.analytics3;

import com.torsano.domain.entities.UserActivity;
import com.torsano.domain.entities.pages.Page;
import com.torsano.domain.entities.stories.Story;

import java.util.List;
import java.util.Map;

/**
 * Records the player session's video events (see PageSession and VideoPlayerAnalytics).
 */
public interface ClipReporterProvider {

    void trackActivity(UserActivity activity);

    void trackVideoPlayerChanged(Page reportingPage, Story story, List<String> categoryMode, Map<String, Object> value);
}
