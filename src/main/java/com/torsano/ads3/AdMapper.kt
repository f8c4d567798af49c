package com.torsano.ads3

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ReadStatus

/**
 * Page id uses relatedPageId when set, else relatedId. With isStory and relatedPageId "p1", the id
 * is "STORY_AD_p1".
 */
internal fun Ad.toPage(
    isStory: Boolean,
) =
    Page(
        id = "${if (isStory) "STORY_AD_" else "PAGE_AD_"}${relatedPageId ?: relatedId}",
        relatedId = relatedPageId?.let { relatedId } ?: id,
        type = type,
        null,
        url = url,
        playcardUrl = playcardUrl,
        swipeUpUrl = swipeUpUrl,
        swipeUpText = swipeUpText.orEmpty(),
        actionType = actionType,
        playStoreBundleId = playStoreBundleId,
        showSwipeUpUi = showSwipeUpUi,
        durationInSeconds = duration,
        readStatus = ReadStatus.READ,
        true,
        true,
        trackingPixels = trackingPixels.map { (pixelUrl, eventType, pixelExtra) ->
            TrackingPixel(pixelUrl, UserActivity.EventType.invoke(eventType.serializedValue), pixelExtra)
        },
        adKey = adId,
    ).apply {
        advertiserName = title
    }

/**
 * The story is marked READ and holds exactly one page, built with the story prefix.
 */
internal fun Ad.toStory() =
    Story(
        id,
        StoryTitles(title),
        profilePictureUrl,
        ReadStatus.READ,
        1,
        true,
        null,
        Thumbnails.EMPTY,
        listOf(toPage(true)),
        categories,
        adId,
        adIndex,
        false,
        false,
        null,
        null,
        null,
        false,
        false
    )
