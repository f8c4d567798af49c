/*
 * Keeps the state behind a story list and its pager: the fed stories, read page ids, poll votes,
 * quiz answers, and the active story and page. feedStories resets all of it, builds quiz and poll
 * state from the pages, sorts the stories, then addStoriesData makes a StoryData with a starting
 * page for each story. changeActiveStory and changeActivePage then drive the activeStory flow,
 * from which activeStoryPages and firstStoryFlow are derived. markPageAsRead records a read page
 * and copies it into each model from datasourceManager so their read flags agree. Lookups throw
 * IllegalStateException when the fed state lacks a story or quiz, so feedStories has to run first.
 */
package com.torsano.ads

import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.stories.Story
import com.torsano.logging.AndroidLogger
import com.torsano.remote.dtos.PageType
import com.torsano.support.ImagePreloader
import com.torsano.ui.list.clips.StoryIndexWithPreFetcher
import com.torsano.usecases.ClockHolder
import com.torsano.usecases.StoryReadStatus
import com.torsano.usecases.resolveInitialPage
import com.torsano.usecases2.PageReadTracker
import com.torsano.usecases2.PollAnswerUseCases
import com.torsano.usecases2.QuizAnswerUseCases
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class StoriesDataModel(
  val loadingManager: ImagePreloader,
  val markPageAsReadUseCase: PageReadTracker,
  val orderStoriesInTheListUseCases: ClockHolder,
  val votePollUseCase: PollAnswerUseCases,
  val voteQuizUseCase: QuizAnswerUseCases,
  val datasourceManager: AdsContainerRegistry,
  val coroutineScope: CoroutineScope,
  val loggingService: AndroidLogger
) {

  /**
   * Set by feedStories; true sorts with reversedByCreatedAt, false with reversedByLastPlayedAt.
   */
  var sortNewestFirst = true

  /**
   * Entries are disposed by tag from the loader's request watcher and removed in
   * releasePrefetchers.
   */
  private val prefetchers = mutableSetOf<StoryIndexWithPreFetcher>()

  /**
   * Starts with placeholders and falls back to them whenever the list would be empty.
   */
  internal val storyListState: MutableStateFlow<List<StoryAndReadState>> = MutableStateFlow(
    emptyStoryList()
  )
  /**
   * Holds every ordered story, including any whose StoryData failed to build, and is the list that
   * changeActiveStory, findStoryById and getStoryIndex search.
   */
  internal val pagerStories: MutableStateFlow<List<Story>> = MutableStateFlow(listOf())

  private val storyFlagState: MutableStateFlow<Boolean> = MutableStateFlow(true)

  /**
   * Null until changeActiveStory runs, and reset to null by feedStories.
   */
  internal val activeStory: MutableStateFlow<Story?> = MutableStateFlow(null)

  // Emits an event every time the active page changes, even when the page is the same
  private val activePageEvents: MutableSharedFlow<Unit> =
    MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * transformLatest cancels the work for the previous story when a new one arrives; Eagerly starts
   * collecting at construction, and the value is null until the transform emits.
   */
  internal val activeStoryPages: StateFlow<Page?> = activeStory
    .transformLatest(StoryPagesFlow(this))
    .stateIn(coroutineScope, SharingStarted.Eagerly, null)

  /**
   * Null stories are skipped and the flow completes after its first page.
   */
  val firstStoryFlow: Flow<Page> = activeStory
      .filterNotNull()
      .transformLatest(StoryFlowCollector(this))
      .take(1)

  /**
   * Concurrent because markPageAsRead on other models also writes into this set.
   */
  internal val readPageIds: MutableSet<String> =
    Collections.newSetFromMap(ConcurrentHashMap())

  /**
   * Replaced as a whole map rather than mutated, so a reader gets a complete snapshot.
   */
  @get:Synchronized
  var pollVotes: Map<String, PollData> = mapOf()
    private set

  @get:Synchronized
  var quizData: Map<String?, QuizData> = mapOf()
    private set

  /**
   * Swapped for a new map on each insert instead of being mutated, so a held reference keeps its
   * old contents.
   */
  internal var storiesData: ConcurrentHashMap<String, StoryData> = ConcurrentHashMap()
  val storiesDataAccessor: ConcurrentHashMap<String, StoryData>
    get() = storiesData

  /**
   * resolveInitialPage reads quizPages and answeredQuestionIds, so quizData must already be set. A
   * story that throws is logged and left out of the result while the rest still go through, so the
   * result lists only stories that got a StoryData.
   */
  fun addStoriesData(stories: List<Story>): ArrayList<Story> {
    val resultStories = arrayListOf<Story>()
    stories.forEach {
      try {
        val resolveInitialPage = resolveInitialPage(
          it,
          readPageIds,
          quizPages,
          answeredQuestionIds
        )
        val value = StoryData(
          story = it,
          pages = MutableStateFlow(it.pages),
          activePage = MutableStateFlow(resolveInitialPage)
        )

        val mutableStoriesData = storiesData.toMutableMap()
        mutableStoriesData[it.id] = value
        storiesData = ConcurrentHashMap(mutableStoriesData)
        resultStories.add(it)
      } catch (e: Exception) {
        loggingService.error("addStoriesData failed", e, "StoriesDataModel")
      }
    }
    return resultStories
  }

  /**
   * One-based. An unknown story or a page not in it gives indexOf -1, so the result is 0.
   */
  fun getPageNumber(page: Page): Int =
    1 + (findStoryById(page.storyId) ?: Story.EMPTY).pages.indexOf(page)

  val activeStoryFlow: StateFlow<Page?>
    get() = activeStoryPages
  val activeStoryState: MutableStateFlow<Story?>
    get() = activeStory
  val pagerStoriesFlow: MutableStateFlow<List<Story>>
    get() = pagerStories

  val storyItems: StateFlow<List<StoryAndReadState>> = storyListState

  fun answerQuizQuestion(
    story: Story,
    page: Page,
    quiz: Quiz,
    answerId: String,
    playbackMode: String,
    dataSource: StorytellerDataSource
  ) {
    // isLastPage and totalCorrect are worked out before the answer is stored, so totalCorrect does
    // not include this answer; the answer is stored right away, and tracking runs later in a
    // coroutine.
    val quizId = quiz.quizId ?: throw IllegalStateException("answerQuizQuestion quiz.quizId is null")
    val questionId = quiz.questionId ?: throw IllegalStateException("answerQuizQuestion quiz.questionId is null")
    val quizData = quizData[quizId] ?: throw IllegalStateException("answerQuizQuestion quizData[quizId] does not contain quizId=$quizId")
    // Summary pages are dropped so that the last question page counts as the last page.
    val thisAndFollowingPages = quizData.pagesFromQuiz.filter { !it.engagementData.quiz.isSummary }
    val isLastPage = thisAndFollowingPages.lastOrNull() == page
    val totalCorrect = quizData.countCorrectAnswers()
    val questionToUpdate = quizData.questions[questionId] ?: throw IllegalStateException("answerQuizQuestion questionId=$questionId is not present in quizData=$quizData")
    questionToUpdate.answered.value = answerId
    val result = quizData.onAnswerProvided.tryEmit(Unit)
    if (!result) throw IllegalStateException("answerQuizQuestion Could not emit onAnswerProvided quizId=${quizId}")
    coroutineScope.launch {
      QuizAnswerTracker(
        this@StoriesDataModel,
        story,
        page,
        quizId,
        quiz,
        questionId,
        answerId,
        playbackMode,
        isLastPage,
        totalCorrect,
        dataSource
      ).track()
    }
  }

  /**
   * Collects question ids with a non-null answer across all quizzes; a question whose results were
   * only shown has a null answer and is left out.
   */
  val answeredQuestionIds get() = quizData.entries.flatMap { quizData ->
    quizData.value.questions.values.filter {
      it.answered.value != null
    }
  }.map { it.id }.toSet()

  /**
   * A story with no pages counts as read, because all on an empty list is true.
   */
  fun isStoryRead(story: Story): Boolean =
    story.pages.all { readPageIds.contains(it.id) }

  /**
   * An index of -1 releases every prefetcher; any other index releases only the first match.
   */
  fun releasePrefetchers(index: Int) {
    if (index == -1) {
      prefetchers.forEach {
        loadingManager.coilRequestWatcher.disposeForTag(it)
      }
      prefetchers.clear()
    } else {
      prefetchers.find { it.index == index }?.let {
        loadingManager.coilRequestWatcher.disposeForTag(it)
        prefetchers.remove(it)
      }
    }
  }

  /**
   * Maps each quizId to its pages, summary pages included.
   */
  val quizPages
    get() =
      quizData.mapValues { it.value.pagesFromQuiz }

  fun changeActivePage(page: Page) {
    val findStoryData = storiesData[page.storyId] ?: throw IllegalStateException(
      "changeActivePage storiesData does not contain storyId=${page.storyId}"
    )
    // A StateFlow ignores an equal value, so the event below is what marks the same page being set
    // again.
    findStoryData.activePage.value = page
    activePageEvents.tryEmit(
      Unit
    )
  }

  /**
   * A story can be in pagerStories but not in storiesData when its StoryData failed to build, so
   * both are checked; the flag is set before the story so collectors that react to the story see
   * the new flag.
   */
  fun changeActiveStory(story: Story, shouldCycleAds: Boolean) {
    val containsStory = pagerStories.value.contains(story)
    if (!containsStory) {
      throw IllegalStateException(
        "changeActiveStory pagerStories does not contain story=$story"
      )
    }
    if (storiesData[story.id] == null) {
      throw IllegalStateException(
        "changeActiveStory Required value was null. StoriesData storyId=${story.id} storiesData.size=${storiesData.size}"
      )
    }

    storyFlagState.value = shouldCycleAds
    activeStory.value = story
  }

  /**
   * Order matters: readPageIds and quizData are rebuilt before addStoriesData, which resolves
   * starting pages from them.
   */
  fun feedStories(
    aStoryList: List<Story>,
    aReadPages: Set<String>,
    aPollVotes: Set<String?>,
    aQuizAnswers: Map<String, String?>, // A present key with a null value means the results are shown
    sortNewestFirst: Boolean
  ) {
    this.sortNewestFirst = sortNewestFirst

    // Cleared first so derived flows stop following a story from the old data.
    activeStory.value = null

    readPageIds.clear()
    readPageIds.addAll(aReadPages)

    quizData = mapOf()

    val questionAnswers = mutableMapOf<String?, Quiz>()
    val pagesFromQuiz = mutableMapOf<String?, MutableList<Page>>()
    val answers = mutableMapOf<String?, MutableSet<String>>()
    // Example: quiz q1 with question pages a and b and summary page s gives pagesFromQuiz[q1] =
    // [a, b, s] and answers[q1] = the question ids of a and b.
    aStoryList
      .flatMap { it.pages }
      .filter { it.type == PageType.QUIZ }
      .forEach {
        val quiz = it.engagementData.quiz
        val quizId = quiz.quizId
        pagesFromQuiz.getOrPut(quizId) { mutableListOf() }.add(it)
        val answerSet = answers.getOrPut(quiz.quizId) { linkedSetOf() }
        if (!quiz.isSummary) {
          val questionId = quiz.questionId ?: throw IllegalStateException("feedQuizData quiz.questionId is null")
          answerSet.add(questionId)
          questionAnswers[quiz.questionId] = quiz
        }
      }

    val quizData = answers.mapValues {
      val questions = it.value.associateWith { questionId ->
        val isAnswered = aQuizAnswers[questionId]
        // Key with an answer id: answered is that id. Key with null: answered is null and timeOut
        // is true. No key: null and false.
        val showResultsDefault = aQuizAnswers.containsKey(questionId) && isAnswered == null
        val quiz = questionAnswers[questionId] ?: throw IllegalStateException("feedQuizData questionAnswers do not contain key=$questionId")
        QuizQuestion(
          id = questionId,
          answers = quiz.answers,
          answered = MutableStateFlow(isAnswered),
          timeOut = MutableStateFlow(showResultsDefault)
        )
      }
      // Each key in answers got its pages in the same loop, so this lookup only fails if that loop
      // changes.
      val quizPagesList = pagesFromQuiz[it.key] ?: throw IllegalStateException("feedQuizData pagesFromQuiz do not contain quizId=${it.key}")
      QuizData(
        questions = questions,
        pagesFromQuiz = quizPagesList.toList(),
        onAnswerProvided = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
      )
    }
    this.quizData = quizData

    this.pollVotes = mapOf()

    val newPollVotes = this.pollVotes.toMutableMap()
    aStoryList
      .flatMap { it.pages }
      .filter { it.type == PageType.POLL }
      .forEach {
        // Takes the first answer whose id was voted, or null; results are keyed by page id, not
        // poll id.
        val pollAnswer = it
          .engagementData.poll.answers
          .firstOrNull { answer ->
            aPollVotes.contains(answer.id)
          }
        newPollVotes[it.id] = PollData(MutableStateFlow(pollAnswer?.id))
      }
    this.pollVotes = newPollVotes
    // Read state is computed here only for sorting; the list flags are computed again after
    // addStoriesData.
    val mappedStories = aStoryList.map { StoryReadStatus(it, isRead = it.pages.all { page -> readPageIds.contains(page.id) }) }
    val orderedStoryReadStates = mappedStories.sortedWith(if (sortNewestFirst) orderStoriesInTheListUseCases.reversedByCreatedAt else orderStoriesInTheListUseCases.reversedByLastPlayedAt)
    val orderedActiveStories = orderedStoryReadStates.map { it.story }

    storiesData = ConcurrentHashMap()

    val addedStories = addStoriesData(orderedActiveStories)

    val storyAndReadStateList = addedStories
      .map {
        val isStoryRead = isStoryRead(it)
        StoryAndReadState(it, isStoryRead)
      }
    // Only stories that got a StoryData are listed here, while pagerStories below gets every
    // ordered story.
    storyListState.value = storyAndReadStateList.ifEmpty { emptyStoryList() }
    pagerStories.value = orderedActiveStories
  }

  fun findStoryById(storyId: String): Story? {
    val stories = pagerStories
    val firstOrNull = stories.value.firstOrNull { it.id == storyId }
    return firstOrNull
  }

  /**
   * One-based position in the pager list, or 0 when the story is absent.
   */
  fun getStoryIndex(story: Story) = pagerStories.value.indexOf(story) + 1


  fun markPageAsRead(storyId: String, pageId: String) {
    val activeStory = pagerStories.value.firstOrNull { it.id == storyId }
    val page = activeStory?.getPage(pageId)
    // The use case runs only when this model knows the story and page and the page was not yet
    // read here.
    val didMarkAsRead = activeStory != null && page != null && !readPageIds.contains(page.id)
    if (didMarkAsRead) {
      markPageAsReadUseCase.markPageAsRead(page!!)
    }
    // Every component's data model tracks its own read pages
    val allViewModels = datasourceManager.allComponents().map {
      (it as StorytellerComponent).storiesDataModel
    }
    allViewModels.forEach { model ->
      if (!model.readPageIds.contains(pageId)) {
        model.readPageIds.add(pageId)
        // Recomputes each listed story's read flag from the model's updated set.
        val newList = model.storyListState.value.map {
          StoryAndReadState(it.story, model.isStoryRead(it.story))
        }.ifEmpty { emptyStoryList() }
        model.storyListState.value = newList
      }
    }
  }

  companion object {
    /**
     * Placeholder entries shown instead of an empty list.
     */
    fun emptyStoryList(): List<StoryAndReadState> = StoryAndReadState.placeholders
  }
}
