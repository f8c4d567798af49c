/*
 * Holds a one-element set that contains only the VIDEO_CURRENT_PLAYER_CHANGED event type.
 */
package com.torsano.interaction;

import com.torsano.domain.entities.UserActivity;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class VideoPlayerEvents {
    public static final Set events = SetsKt.setOf(UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED);
}
