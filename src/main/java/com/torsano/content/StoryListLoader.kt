/*
 * Loads one row of stories and publishes it for the list UI. A fetch lambda is run first and
 * leaves its result in storyDtoRepository.storyRow; poll and quiz data are then fetched for the
 * engagement pages in that row. buildStories turns the DTOs into Story and Page entities, and
 * fetchStories marks read status, registers ad slots in the ad repositories according to the
 * cached settings, sorts the list and pushes it to storiesListRepository.state. The sorted list is
 * kept in listOfStories, and progressReporter is told when loading starts, fails or finishes.
 */
package com.torsano.content

import com.torsano.domain.entities.Error
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.quiz.QuizAnswer
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.analytics.LocalSettingsNotFoundError
import com.torsano.logging.AndroidLogger
import com.torsano.playermode.Poll
import com.torsano.playermode.PollAnswer
import com.torsano.preferences.Repository
import com.torsano.remote.dtos.PageType
import kotlin.coroutines.cancellation.CancellationException
import com.torsano.remote.dtos.PollDto
import com.torsano.remote.dtos.ReadStatus
import com.torsano.remote.dtos.ShareMethodDto
import com.torsano.remote.dtos.StoryDto
import com.torsano.remote.dtos.TriviaQuizDto
import com.torsano.search2.SearchInput
import com.torsano.settings2.LocalSettingsStore
import com.torsano.preferences.PreferenceService
import com.torsano.support.DefaultAction
import com.torsano.support.ErrorMarker
import com.torsano.ui.list.StoryListData
import com.torsano.usecases.ClockHolder
import com.torsano.usecases.StoryAdsRepositoryHolder
import com.torsano.ads.AdRequestRepository

/**
 * Holds the last loaded row in listOfStories; each loadStories call replaces it whole.
 */
class StoryListLoader internal constructor(
    internal val logger: AndroidLogger,
    private val storiesListRepository: StoryListViewModel,
    private val statusRepository: UserStatusHandler,
    internal val progressReporter: ErrorMarker,
    internal val storyDtoRepository: StoryRepository,
    private val pollDtoRepository: PageIdSetFetcher,
    private val quizDtoRepository: ClipIdSetFetcher,
    private val settingsRepository: LocalSettingsStore,
    internal val userAttributes: UserAttributes,
    internal val preferenceService: Repository,
    private val markStoryAsAdRequester: StoryAdsRepositoryHolder,
    private val markPageAsAdRequester: StoryAdsRepositoryHolder
) {
    /**
     * Includes ad-flagged stories, unlike the list published to the UI state.
     */
    private var listOfStories: List<Story> = listOf()
    /**
     * True unless a row was loaded and that row disables read/unread ordering; both fetchStories
     * and buildStories reassign it.
     */
    private var isReadUnreadOrderingEnabled = true
    private suspend fun fetchStories(fetchData: FetchDataSuspendLambda) {

        // Signals the start of a load before any network work.
        progressReporter.errors.tryEmit(DefaultAction.INSTANCE)

        // When the stored boolean under this key is true, settings are refreshed before the fetch,
        // with a no-op success callback and a handler that refers back to this loader.
        if ((preferenceService as PreferenceService).sharedPreferences
                .getBoolean("StorytellerPrefs.PREFS_KEY_SETTINGS_FAILURE", false)
        ) {
            settingsRepository.refreshSettings(NoOpLambda, SettingsRefreshErrorHandler(this@StoryListLoader))
        }

        // storyRow is read only after fetchData() returns, so it reflects this fetch.
        fetchData()

        // May be null; every step below treats a null row as having no stories.
        val storyRow = storyDtoRepository.storyRow

        // A missing row counts as enabled.
        isReadUnreadOrderingEnabled =
            storyRow == null || storyRow.enableReadUnreadOrdering

        // Collects engagement-unit ids of poll pages, dropping pages without a unit and duplicate
        // ids; e.g. two POLL pages on unit "a" plus one with no unit give ["a"].
        val needToFetchPollsList = storyRow
            ?.stories
            ?.flatMap { it.pages }
            ?.filter { it.pageType == PageType.POLL }
            ?.mapNotNull { it.engagementUnit?.id }
            ?.distinct()
            ?: emptyList()

        // The fetch runs only when at least one id exists. Cancellation is rethrown as is so the
        // coroutine still cancels; any other failure is reported as ContentNotFoundError and that
        // error is thrown, which ends the load.
        val polls = if (needToFetchPollsList.isNotEmpty()) {
            try {
                pollDtoRepository.fetchReadStatuses(needToFetchPollsList.toSet())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                progressReporter.emitError(false, Error.ContentNotFoundError, 0)
                throw Error.ContentNotFoundError
            }
        } else {
            null
        }

        // Here distinct runs on pages before mapping, so one id can appear twice in the list;
        // toSet below removes such repeats before the fetch.
        val needToFetchQuizList = storyRow
            ?.stories
            ?.flatMap { it.pages }
            ?.filter { it.pageType == PageType.QUIZ }
            ?.distinct()
            ?.mapNotNull { it.engagementUnit?.id }
            ?: emptyList()

        // Same contract as the poll fetch, with the failure also logged.
        val quizzes = if (needToFetchQuizList.isNotEmpty()) {
            try {
                quizDtoRepository.fetchClipStatuses(needToFetchQuizList.toSet())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error("Problem loading stories", e, "Storyteller")
                progressReporter.emitError(false, Error.ContentNotFoundError, 0)
                throw Error.ContentNotFoundError
            }
        } else {
            null
        }


        // buildStories throws LocalSettingsNotFoundError when no settings are cached; that case
        // yields an empty list, so the published state becomes StoryListData.DEFAULT.
        val storiesList = try {
            buildStories(
                preloadStories = null,
                fetchForQuizzes = quizzes,
                fetchPolls = polls
            )
        } catch (e: LocalSettingsNotFoundError) {
            emptyList()
        }
        // Placeholders are dropped. A story is READ only when all its page ids are in the
        // read-pages store: pageIds {p1, p2} with read {p1} leave {p2}, so UNREAD. A story with no
        // page ids is READ.
        synchronized(statusRepository) {
            storiesList
                .filter { it.isPlaceholder.not() }
                .map { story ->
                    story.copy(
                        readStatus = if (story.pageIds.subtract(statusRepository.getUserStatusStore().readPagesStore)
                                .isEmpty()
                        ) ReadStatus.READ else ReadStatus.UNREAD
                    )
                }
        }.map { story ->
            val pages = statusRepository.applyUserStatus(story.pages)
            // Page-level status is applied outside the lock, after story-level status is set.
            story.copy(pages = pages)
        }.let { list ->
            val settings = settingsRepository.getCachedSettings()
            // Mark the stories and pages that request ads
            val adSource = settings?.adSource
            // Ad slots are registered only for a known ad source other than NoAds; otherwise the
            // list passes through unmarked.
            val withAds = if (adSource != null && adSource != AdSource.NoAds) {
                val settings = settingsRepository.getCachedSettings()
                // With no stories configuration nothing is registered.
                when (val storiesConfiguration = settings?.adConfig?.storiesConfig) {
                    null -> list
                    // Every story gets an ad slot after it.
                    StoryAdsConfiguration.BetweenStories -> {
                        list.forEach { story ->
                            (markStoryAsAdRequester.storyAdsRepository as AdRequestRepository).storyAdIds.add(story.id)
                        }
                        list
                    }

                    is StoryAdsConfiguration.BetweenStoriesAndPages -> {
                        // adNumberState counts pages across the whole row starting at 1; an ad
                        // falls on every frequency-th page if at least buffer pages passed since
                        // the last one. On a story's last page the story id is registered,
                        // elsewhere the page id. Example, frequency 3 and buffer 2, one story of
                        // five pages: at page 3, 3+1-0=4>=2, so page 3 is registered and
                        // pagesAfterAds becomes 4; after page 5 the counter is 6, and 6-4=2>=2
                        // registers the story too.
                        storiesConfiguration.run {
                            // Page counter and position of the last ad, both carried across stories
                            var adNumberState = 1
                            var pagesAfterAds = 0
                            list.forEach { story ->
                                story.pages.forEach { page ->
                                    if (adNumberState % frequency == 0) {
                                        if (adNumberState + 1 - pagesAfterAds >= buffer) {
                                            if (story.pages.lastIndex == story.pages.indexOf(page)) {
                                                (markStoryAsAdRequester.storyAdsRepository as AdRequestRepository).storyAdIds.add(story.id)
                                            } else {
                                                (markPageAsAdRequester.storyAdsRepository as AdRequestRepository).failedAdIds.add(
                                                    page.id
                                                )
                                            }
                                            pagesAfterAds = adNumberState + 1
                                        }
                                    }
                                    adNumberState++
                                }
                                // After each story a story-level slot is added once enough pages
                                // passed since the last ad.
                                if (adNumberState - pagesAfterAds >= buffer) {
                                    (markStoryAsAdRequester.storyAdsRepository as AdRequestRepository).storyAdIds.add(story.id)
                                    pagesAfterAds = adNumberState
                                }
                            }
                        }

                        // The list is returned unchanged; ad choices live only in the ad
                        // repositories.
                        list
                    }
                }
            } else {
                list
            }

            // Records each page's position within its story before sorting.
            withAds.forEach {
                it.pages.forEachIndexed { index, page ->
                    page.originalIndex = index
                }
            }

            // Sorting reorders stories only, not the pages inside them.
            withAds
                .sortedWith(ClockHolder.comparator)
        }
            .also {
                // The stories getter reads this field.
                listOfStories = it
            }
            .also { stories ->
                val data = if (stories.isNotEmpty()) {
                    // Ad stories are filtered out here; a row made only of ads still publishes an
                    // empty list, not DEFAULT.
                    StoryListData(stories.filter { it.isAd.not() }, false)
                } else StoryListData.DEFAULT

                storiesListRepository.state.value = data
            }
            .also {
                // Completion reports the story count of the raw row, so dropped placeholders are
                // still counted.
                progressReporter.emitError(true, null, storyRow?.stories?.size ?: 0)
            }
    }

    /**
     * Builds entities from preloadStories when given, else from the loaded row; fetchStories
     * passes null. A page matching a fetched poll becomes a poll page, else one matching a fetched
     * quiz becomes a quiz page, else a plain page.
     */
    private fun buildStories(
        preloadStories: List<StoryDto>?,
        fetchForQuizzes: List<TriviaQuizDto>?,
        fetchPolls: List<PollDto>?
    ): List<Story> {
        // Fails the whole build when no settings are cached, before any page is built.
        val settingsData = settingsRepository.getCachedSettings() ?: throw LocalSettingsNotFoundError(null)
        val storyRow = storyDtoRepository.storyRow
        this.isReadUnreadOrderingEnabled =
            storyRow == null || storyRow.enableReadUnreadOrdering
        // No source list gives an empty result.
        return (preloadStories ?: storyRow?.stories)?.map { storyDto ->
            val pages = storyDto.pages.map { page ->
                val pollDto = if (page.pageType == PageType.POLL) {
                    // A poll page whose unit was not fetched falls through to a plain page.
                    fetchPolls?.firstOrNull { it.id == page.engagementUnit?.id }
                } else {
                    null
                }

                val quizDto = if (page.pageType == PageType.QUIZ) {
                    fetchForQuizzes?.firstOrNull { it.id == page.engagementUnit?.id }
                } else {
                    null
                }

                // Missing image, background and title strings become empty strings.
                if (pollDto != null) {
                    val answerList = pollDto.answers.map {
                        PollAnswer(
                            imageUri = it.imageUri ?: "",
                            voteCount = it.voteCount,
                            title = it.title ?: "",
                            id = it.answerId
                        )
                    }

                    Page(
                        id = page.pageId,
                        storyId = storyDto.id,
                        type = page.pageType,
                        title = page.title,
                        uri = page.url,
                        playCardUri = page.playcardUrl,
                        swipeUpUrl = page.swipeUpUrl,
                        swipeUpText = page.swipeUpText,
                        actionType = page.actionType,
                        playStoreId = page.playStoreBundleId,
                        showSwipeUpUi = page.showSwipeUpUi,
                        duration = page.duration,
                        readStatus = ReadStatus.UNREAD,
                        isSkippable = page.skippable,
                        deepLink = page.deepLink,
                        shareMethod = resolveShareMethod(
                            page.shareMethod,
                            settingsData.shareMethod
                        ),
                        engagementData = EngagementData(
                            poll = Poll(
                                pollDto.pollId,
                                pollDto.id,
                                pollDto.backgroundUri ?: "",
                                pollDto.backgroundVideoUri ?: "",
                                answerList,
                                pollDto.selectedAnswerId,
                                pollDto.sideBySideLayout,
                                question = page.engagementUnit?.title ?: ""
                            )
                        ),
                        timestamp = page.timestamp ?: ""
                    )
                } else if (quizDto != null) {
                    // The page's question is looked up by questionId among the quiz's questions.
                    val quizQuestion =
                        quizDto.questions?.firstOrNull { page.questionId == it.id }
                    if (quizQuestion != null) {
                        // Missing answers give an empty list; a missing isCorrect counts as false.
                        val answers = quizQuestion.answers
                            ?.map { quizAnswerDto ->
                                QuizAnswer(
                                    quizAnswerDto.id,
                                    quizAnswerDto.isCorrect ?: false,
                                    quizAnswerDto.text ?: "",
                                    isPicked = false
                                )
                            }.orEmpty()

                        page.toPage(
                            storyDto.id,
                            settingsData.shareMethod,
                            Quiz(
                                id = quizQuestion.id,
                                quiztitle = quizDto.title ?: "",
                                clipId = quizDto.clipId,
                                revealAnswers = false,
                                question = quizQuestion.question ?: "",
                                backgroundImageUri = page.background.url ?: page.playcardUrl,
                                position = quizQuestion.sortOrder ?: 0,
                                answers = answers,
                                questionCount = quizDto.questions?.size ?: 0,
                                quizId = quizDto.id
                            )
                        )
                    } else {
                        // No matching question: the quiz only carries the ids of its questions
                        page.toPage(
                            storyDto.id,
                            settingsData.shareMethod,
                            Quiz(
                                id = null,
                                quiztitle = quizDto.title ?: "",
                                clipId = quizDto.clipId,
                                revealAnswers = true,
                                question = "",
                                backgroundImageUri = page.background.url ?: page.playcardUrl,
                                answers = emptyList(),
                                questionCount = quizDto.questions?.size ?: 0,
                                questionIds = quizDto.questions?.map { it.id }?.toSet() ?: emptySet(),
                                quizId = quizDto.id
                            )
                        )
                    }
                } else {
                    Page(
                        id = page.pageId,
                        storyId = storyDto.id,
                        type = page.pageType,
                        title = page.title,
                        uri = page.url,
                        playCardUri = page.playcardUrl,
                        swipeUpUrl = page.swipeUpUrl,
                        swipeUpText = page.swipeUpText,
                        actionType = page.actionType,
                        playStoreId = page.playStoreBundleId,
                        showSwipeUpUi = page.showSwipeUpUi,
                        duration = page.duration,
                        readStatus = ReadStatus.UNREAD,
                        isSkippable = page.skippable,
                        deepLink = page.deepLink,
                        shareMethod = resolveShareMethod(
                            page.shareMethod,
                            settingsData.shareMethod
                        ),
                        timestamp = page.timestamp ?: ""
                    )
                }
            }

            // Each title level with no value falls back to the story's plain title.
            val titles = storyDto.titles
            Story(
                id = storyDto.id,
                titles = StoryTitles(
                    titles?.primary ?: storyDto.title,
                    titles?.secondary ?: storyDto.title,
                    titles?.tertiary ?: storyDto.title
                ),
                profilePictureUri = storyDto.profilePictureUrl,
                readStatus = ReadStatus.UNREAD,
                pageCount = storyDto.pages.size,
                thumbnails = storyDto.thumbnails.run {
                    Thumbnails(small, medium, large)
                },
                pages = pages,
                isLive = storyDto.isLive ?: false,
                isPinned = storyDto.isPinned ?: false,
                categories = storyDto.categories.map {
                    it.toEntity()
                },
                timestamp = storyDto.timestamp,
                chipText = storyDto.chipText,
                publishAt = storyDto.publishAt,
                sortOrder = storyDto.sortOrder,
                isAd = false,
                isClip = false,
                showNew = false,
            )
        }.orEmpty()
    }

    /**
     * Every filter is optional; all are passed through to the fetch lambda, and the call suspends
     * until the row is published or an error is thrown.
     */
    suspend fun loadStories(
        categories: List<String>? = null,
        storyId: String? = null,
        pageId: String? = null,
        source: String? = null,
        searchInput: SearchInput? = null,
    ) = fetchStories(
        FetchDataSuspendLambda(
            this,
            categories,
            storyId,
            pageId,
            source,
            searchInput
        )
    )

    /**
     * The last loaded row, sorted, with its ad slots.
     */
    val stories: List<Story> get() = listOfStories

    /**
     * A null DTO method takes the settings fallback, while a name matching no ShareMethod entry
     * gives LINK rather than the fallback.
     */
    private fun resolveShareMethod(
        shareMethod: ShareMethodDto?,
        fallback: ShareMethod
    ): ShareMethod {
        if (shareMethod == null) {
            return fallback
        }

        // Matching is by enum constant name, so the DTO and domain names must agree exactly.
        return ShareMethod.values().find { it.name == shareMethod.name } ?: ShareMethod.LINK
    }
}
