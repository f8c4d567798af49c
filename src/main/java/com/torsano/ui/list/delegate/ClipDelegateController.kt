/*
 * Routes events from three sources to the handle overloads it gets by delegating to the three
 * handler interfaces. The no-argument bind merges the raw error, interaction and pager streams
 * into a cold flow for the caller to collect. bind(delegate) filters each stream to the type its
 * handler accepts, launches the merged collection in coroutineScope and keeps the Job. Assigning
 * that Job cancels the previous one, so rebinding replaces the old subscription. bindToSameAs lets
 * a second controller reuse the delegate of one that is already bound.
 */
package com.torsano.ui.list.delegate

import com.torsano.support.ActionMarker
import com.torsano.support.ActionType
import com.torsano.support.CacheMarker
import com.torsano.support.ErrorEventBus
import com.torsano.support.ErrorMarker
import com.torsano.support.EventBus
import com.torsano.support.EventChannel
import com.torsano.support.QueueMarker
import com.torsano.support.UiMarker
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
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
     * Kept so that bindToSameAs, called on another instance, can read the delegate this one was
     * bound with.
     */
    private var delegate: StorytellerListViewDelegate? = null

    // Replacing the job cancels the previous one
    private var delegatesJob: Job? = null
        set(value) {
            // Cancelling before the assignment stops the old collection; assigning null also
            // cancels it.
            field?.cancel()
            field = value
        }

    /**
     * Starts nothing and uses no delegate; events reach the handlers only through bind(delegate).
     */
    fun bind(): Flow<Any> = merge(
        (storyRepoDelegate as ErrorEventBus).errors.filterIsInstance<Any>(),
        (interactionRepoDelegate as EventBus).events.filterIsInstance<Any>(),
        (storyPagerActivityDelegate as EventChannel).eventFlow,
    )

    fun bind(
        delegate: StorytellerListViewDelegate? = null,
    ) {
        this.delegate = delegate  // Store for later use

        // Overload resolution picks the handler by type: ActionType goes to ClipEventHandling,
        // ActionMarker to InteractionEventHandling and CacheMarker to ClipPagerEventHandling;
        // filterIsInstance drops events of any other type.
        delegatesJob = merge(
            (storyRepoDelegate as ErrorEventBus).errors.filterIsInstance<ActionType>().onEach { event ->
                handle(event, delegate)

            },
            (interactionRepoDelegate as EventBus).events.filterIsInstance<ActionMarker>().onEach { event ->
                handle(event)

            },
            (storyPagerActivityDelegate as EventChannel).eventFlow.filterIsInstance<CacheMarker>().onEach { event ->
                handle(event, delegate)

            },
        ).launchIn(coroutineScope)
    }

    fun bindToSameAs(other: ClipDelegateController){
        // Binds only if this instance has never been bound; if other has not bound either, its
        // delegate is null and the handlers receive null.
        if (delegatesJob == null ){
            bind(other.delegate)
        }
    }
}
