package com.torsano.pager

/**
 * Events a story page view model sends to its fragment on eventFlow.
 */
sealed class StoryPageEvent {
    object OnResumeEvent : StoryPageEvent()
}
