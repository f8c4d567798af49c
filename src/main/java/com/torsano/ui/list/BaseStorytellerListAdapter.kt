/*
 * Feeds a list of Story objects to a RecyclerView, building round or square holders from the
 * current cell type and binding each story with the current thumbnail size. Assigning stories
 * diffs the new list against the old one and dispatches fine-grained changes. Changing the cell
 * type, style, theme or thumbnail size forces a full rebind. A click listener is installed when a
 * holder attaches and cleared when it detaches. A click caches the story with its anchor view
 * under the story id, then hands a StoryTransitionData to the delegate.
 */
package com.torsano.ui.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torsano.R
import com.torsano.b0.i_2
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.e0.b_2
import com.torsano.e0.f_2
import com.torsano.n.a_2
import com.torsano.ui.list.viewholder.StoryItemBaseDataViewHolder
import com.torsano.ui.list.viewholder.round.StoryItemRoundViewHolder
import com.torsano.ui.list.viewholder.square.StoryItemSquareViewHolder

internal abstract class BaseStorytellerListAdapter(
    cellType: StorytellerListViewCellType,
    uiStyle: StorytellerListViewStyle,
    uiTheme: UiTheme
) : RecyclerView.Adapter<StoryItemBaseDataViewHolder>() {
    companion object {

        /**
         * onCreateViewHolder looks up the current cellType here, not the viewType argument.
         * Because the when in getTransitionAnchorView covers every constant without an else, ROUND
         * and SQUARE are the only cell types, and both have an entry.
         */
        private val supportedTypes: Map<
                StorytellerListViewCellType,
                (ViewGroup, StorytellerListViewStyle, UiTheme) -> StoryItemBaseDataViewHolder> = mapOf(
            StorytellerListViewCellType.SQUARE to StoryItemSquareViewHolder.Companion::create,
            StorytellerListViewCellType.ROUND to StoryItemRoundViewHolder.Companion::create
        )

        /**
         * Items match by id and count as unchanged only when equal as whole Story objects. For
         * example, old [A, B] against new [B, C] removes A, inserts C and keeps the holder for B.
         * The new list is the first argument.
         */
        fun calculateDataDiff(
            newData: List<Story>,
            oldData: List<Story>
        ): DiffUtil.DiffResult {
            return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldData[oldItemPosition].id == newData[newItemPosition].id

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldData[oldItemPosition] == newData[newItemPosition]

                override fun getOldListSize() = oldData.size

                override fun getNewListSize() = newData.size
            })
        }
    }

    var delegate: StoryListDelegate? = null

    var onPreloadRequested: ((Story?, View) -> Unit)? = null

    /**
     * Notifies only on a real change, while the setters below notify on every assignment.
     */
    var thumbnailSize = a_2.MEDIUM
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Also drives getItemViewType, so after a change RecyclerView needs holders of the new type.
     */
    var cellType = cellType
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var uiStyle = uiStyle
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var uiTheme = uiTheme
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val loggingService by lazy { (f_2.a() as b_2).a() }

    var stories: List<Story> = emptyList()
        set(value) {
            loggingService.b("${javaClass.simpleName}: updateData, current stories = ${field.map { it.id }}")
            loggingService.b("${javaClass.simpleName}: updateData, new stories = ${value.map { it.id }}")

            // The diff runs against the list still stored, and its notifications are dispatched
            // before the new list replaces it.
            calculateDataDiff(value, field).dispatchUpdatesTo(this)
            field = value
        }

    /**
     * With a payload and a non-blank id the holder is rebound directly, skipping the tag check and
     * the preload callback. Otherwise super routes to the two-argument overload.
     */
    override fun onBindViewHolder(holder: StoryItemBaseDataViewHolder, position: Int, payloads: List<Any>) {
        val story = stories[position]

        if (payloads.isEmpty() || story.id.isBlank()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.onBind(story, thumbnailSize)
            loggingService.b(javaClass.simpleName + ": onBindViewHolder with payloads, story = ${story.title}, read status = ${story.readStatus}")
        }

        i_2.a((f_2.a() as b_2).h0.get(), "StorytellerPicassoCache-tile")
    }

    override fun getItemCount() = stories.size

    override fun getItemViewType(position: Int) = cellType.ordinal

    /**
     * Taken from the hash of the story id, so a story keeps its item id across updates.
     */
    override fun getItemId(position: Int) = stories[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: StoryItemBaseDataViewHolder, position: Int) {
        val story = stories[position]

        // Stories with a blank id are not bound.
        if (story.id.isBlank()) {
            return
        }

        // Skip holders that are already tagged with this story.
        if (holder.itemView.tag == story.id) {
            return
        }

        holder.onBind(story, thumbnailSize)

        // Fires only after a real bind, with the root view of the holder.
        onPreloadRequested?.also { it.invoke(story, holder.itemView) }

        loggingService.b("${javaClass.simpleName}: onBindViewHolder, ${story.title} ${story.readStatus}")
    }

    /**
     * The holder shape comes from cellType at creation time, and the exception needs a cell type
     * missing from supportedTypes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryItemBaseDataViewHolder {
        return supportedTypes[cellType]?.invoke(parent, uiStyle, uiTheme)
            ?: throw IllegalStateException("Element type is not supported in $this")
    }

    internal fun getTransitionAnchorView(itemView: View): View {
        return when (cellType) {
            StorytellerListViewCellType.ROUND -> itemView.findViewById(R.id.storyteller_storyItem_image_container)
            StorytellerListViewCellType.SQUARE -> itemView.findViewById(R.id.storyteller_storyItem_cardView)
        }
    }

    internal fun isItemAd(position: Int): Boolean {
        // Positions at or past the end report false instead of throwing.
        return if (position < stories.size) stories[position].isAd else false
    }

    // Returns true if any story in the list is a placeholder
    fun isPlaceholderData(): Boolean {
        return stories.any { it.isPlaceholder }
    }

    override fun onViewAttachedToWindow(holder: StoryItemBaseDataViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The story is looked up by id in the current list at click time, so clicks on
        // placeholders or on stories no longer listed do nothing.
        holder.setOnClickListener { storyId, clickedView ->
            val story = stories.firstOrNull { it.id == storyId && !it.isPlaceholder } ?: return@setOnClickListener
            i_2.a(holder.itemView, {
                // Save the story to configuration change cache as soon as it's being tapped.
                (f_2.a() as b_2)
                    .p0
                    .get()
                    .put(story.id, PlayerStateChangeCache(story, getTransitionAnchorView(clickedView)))

                // The position comes from indexOf on the current list, and that list is passed
                // whole.
                delegate?.storyClicked(
                    StoryTransitionData(
                        isAd = story.isAd,
                        storyPosition = stories.indexOf(story),
                        storiesList = stories,
                        transitionView = getTransitionAnchorView(clickedView)
                    )
                )
            }, 1)
        }
    }

    override fun onViewDetachedFromWindow(holder: StoryItemBaseDataViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Attaching installs a fresh listener through the holder each time.
        holder.itemView.setOnClickListener(null)
    }

    override fun onViewRecycled(holder: StoryItemBaseDataViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }
}
