package com.torsano.ui.list.delegate

import com.torsano.support.ErrorMarker
import com.torsano.support.QueueMarker
import com.torsano.support.UiMarker
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class ClipDelegateController @Inject constructor(
    private val storyRepoDelegate: ErrorMarker,
    private val interactionRepoDelegate: QueueMarker,
    private val storyPagerActivityDelegate: UiMarker,
    private val clipPagerEventHandler: ClipPagerEventHandling,
    private val clipEventHandling: ClipEventHandling,
    private val interactionEventHandler: InteractionEventHandling,
    private val coroutineScope: CoroutineScope,
): ClipPagerEventHandling by clipPagerEventHandler,
    ClipEventHandling by clipEventHandling,
    InteractionEventHandling by interactionEventHandler {

    /**
     * Kept so bindToSameAs can bind another controller to the same listener.
     */
    private var delegate: StorytellerListViewDelegate? = null

    // Replacing the job cancels the previous one
    private var delegatesJob: Job? = null
        set(value) {
            // The first assignment has nothing to cancel. Assigning null still cancels the running
            // job.
            field?.cancel()
            field = value
        }

    /**
     * Returns the merged raw events without handling or launching anything. A call with no
     * arguments resolves here, not to bind(delegate), so binding with no listener needs
     * bind(null).
     */
    fun bind(): Flow<Any> = merge(
        storyRepoDelegate.errors,
        interactionRepoDelegate.events,
        storyPagerActivityDelegate.eventFlow,
    )

    /**
     * Each call cancels the previous collection and starts a new one in coroutineScope.
     */
    fun bind(
        delegate: StorytellerListViewDelegate? = null,
    ) {
        this.delegate = delegate  // Store for later use

        // The sources are collected concurrently, so order is kept only within each source.
        delegatesJob = merge(
            storyRepoDelegate.errors.onEach { event ->
                handle(event, delegate)

            },
            interactionRepoDelegate.events.onEach { event ->
                handle(event)

            },
            storyPagerActivityDelegate.eventFlow.onEach { event ->
                handle(event, delegate)

            },
        ).launchIn(coroutineScope)
    }

    /**
     * delegatesJob is never reset to null, so this binds only a controller that was never bound.
     * other.delegate may itself be null.
     */
    fun bindToSameAs(other: ClipDelegateController){
        if (delegatesJob == null ){
            bind(other.delegate)
        }
    }
}
