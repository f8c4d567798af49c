package com.torsano.analytics3;

import com.torsano.domain.entities.UserActivity;

/**
 * Records the player session's video events (see PageSession).
 */
public interface ClipReporterProvider {

    void trackActivity(UserActivity activity);
}
