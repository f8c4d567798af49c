/*
 * Holds a fixed, read-only set of seven UserActivity event types covering quiz answers, clip and
 * page opens, poll votes, clip likes and unlikes, and share taps.
 */
package com.torsano.interaction;

import com.torsano.domain.entities.UserActivity;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class EngagementEventTypes {

    public static final Set events = SetsKt.setOf(new UserActivity.EventType[]{UserActivity.EventType.QUIZ_QUESTION_ANSWER, UserActivity.EventType.OPENED_CLIP, UserActivity.EventType.OPENED_PAGE, UserActivity.EventType.VOTED_POLL, UserActivity.EventType.LIKED_CLIP, UserActivity.EventType.UNLIKED_CLIP, UserActivity.EventType.SHARE_BUTTON_TAPPED});
}
