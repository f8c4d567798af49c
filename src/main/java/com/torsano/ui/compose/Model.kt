/*
 * Converts clips and stories into TileModel values so that both can be shown through one model.
 */
package com.torsano.ui.compose

import com.torsano.clip2.Clip
import com.torsano.domain.entities.stories.Story
import com.torsano.tracking.ThumbnailSize

/**
 * Clips are never pinned and have no short title. Unread needs both an unviewed clip and
 * showUnreadIndicator. An id containing "placeholder", in any letter case, marks a placeholder.
 */
internal fun List<Clip>.clipsToTiles(showUnreadIndicator: Boolean = false): List<TileModel> {
    return this.map {
        TileModel(
            id = it.id,
            placeholder = it.id.contains("placeholder", ignoreCase = true),
            url = it.thumbnails,
            profileImage = it.thumbnails.getThumbnail(ThumbnailSize.SMALL),
            title = it.title,
            shortTitle = "",
            unread = !it.isViewed && showUnreadIndicator,
            live = it.isLive,
            pinned = false,
            alwaysLiveUnread = it.isLive,
        )
    }
}

/**
 * Stories always set alwaysLiveUnread to false, whereas for clips it follows isLive.
 */
internal val Story.storyToTile: TileModel
    get() {
        return TileModel(
            id = id,
            placeholder = isPlaceholder,
            url = thumbnails,
            profileImage = profilePictureUri,
            title = titles.longDisplay,
            shortTitle = titles.shortDisplay,
            unread = !isRead,
            live = isLive,
            pinned = isPinned,
            alwaysLiveUnread = false,
        )
    }
