/*
 * Creates StorytellerStoriesEntryPointViewModel objects from a StorytellerStoriesDataModel
 * provider. get() pulls the current data model and passes it to newInstance, which alone calls the
 * view model constructor.
 */
package com.torsano.ui.compose.viewmodel;

import com.torsano.data.StorytellerStoriesDataModel;

import javax.inject.Provider;

public final class StorytellerStoriesEntryPointViewModel_Factory {
  public final Provider<StorytellerStoriesDataModel> dataModelProvider;

  public StorytellerStoriesEntryPointViewModel_Factory(
      Provider<StorytellerStoriesDataModel> dataModelProvider) {
    this.dataModelProvider = dataModelProvider;
  }

  /**
   * Each call fetches the data model again and produces a separate view model.
   */
  public StorytellerStoriesEntryPointViewModel get() {
    return newInstance(dataModelProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a fresh factory each time; no instance is
   * shared.
   */
  public static StorytellerStoriesEntryPointViewModel_Factory create(
      Provider<StorytellerStoriesDataModel> dataModelProvider) {
    return new StorytellerStoriesEntryPointViewModel_Factory(dataModelProvider);
  }

  /**
   * Builds the view model directly from a ready data model, bypassing the provider.
   */
  public static StorytellerStoriesEntryPointViewModel newInstance(
      StorytellerStoriesDataModel dataModel) {
    return new StorytellerStoriesEntryPointViewModel(dataModel);
  }
}
