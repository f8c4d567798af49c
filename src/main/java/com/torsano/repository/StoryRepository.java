/*
 * Extends StatusSource with story operations keyed by string id: adding and removing ClipFeed
 * items, clearing, deleting, pausing and retrying stories, and saving or loading page lists.
 * Results are published through several StateFlows, while observePages and observeStory return
 * per-id Flows.
 */
package com.torsano.repository;

import com.torsano.clip2.ClipFeed;
import com.torsano.search2.SearchInput;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface StoryRepository extends StatusSource {
   void addItem(ClipFeed item);

   void addSource(SearchInput input);

   void clearAll();

   void clearStory(String id);

   void deleteStory(String id);

   StateFlow getDownloads();

   StateFlow getErrors();

   StateFlow getFavorites();

   StateFlow getLoading();

   StateFlow getState();

   /**
    * Returns pages at once as a List, unlike observePages, which streams them as a Flow.
    */
   List loadPages(String id);

   Flow observePages(String id);

   Flow observeStory(String id);

   void pauseStory(String id);

   void removeItem(ClipFeed item);

   void removeStory(String id);

   void retryStory(String id);

   void saveList(String id, List items);

   /**
    * Returns a MutableStateFlow, so holders of the repository can write values to it and not only
    * read them.
    */
   MutableStateFlow getMutableState();
}
