/*
 * Turns a loaded Ad into the domain Page and Story types so an ad can be shown as a page or as a
 * story. toStory wraps the result of toPage(true) as its only page, and both mark the content as
 * read.
 */
package com.torsano.ads3

import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.ReadStatus

/**
 * The id joins a STORY_AD_ or PAGE_AD_ prefix with relatedPageId, else relatedId: story with
 * relatedPageId "p1" gives "STORY_AD_p1", page with relatedId "r1" gives "PAGE_AD_r1". storyId is
 * relatedId when relatedPageId is set, otherwise the ad's id.
 */
internal fun Ad.toPage(
    isStory: Boolean,
) =
    Page(
        id = "${if (isStory) "STORY_AD_" else "PAGE_AD_"}${relatedPageId ?: relatedId}",
        storyId = relatedPageId?.let { relatedId } ?: id,
        type = type,
        null,
        uri = url,
        playCardUri = playcardUrl,
        swipeUpUrl = swipeUpUrl,
        swipeUpText = swipeUpText.orEmpty(),
        actionType = actionType,
        playStoreId = playStoreBundleId,
        showSwipeUpUi = showSwipeUpUi,
        duration = duration,
        readStatus = ReadStatus.READ,
        true,
        true,
        trackingPixels = trackingPixels,
        adId = adId,
    ).apply {
        // advertiserName is assigned after construction, taken from the ad's title.
        advertiserName = this@toPage.title
    }

internal fun Ad.toStory() =
    Story(
        id,
        StoryTitles(title),
        profilePictureUrl,
        ReadStatus.READ,
        1,
        true,
        "",
        Thumbnails.EMPTY,
        listOf(toPage(true)),
        categories.map { Category(it, null, null, null, emptyList(), false) },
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
