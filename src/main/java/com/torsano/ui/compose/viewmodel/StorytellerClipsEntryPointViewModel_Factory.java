/*
 * Builds StorytellerClipsEntryPointViewModel instances from a StorytellerClipsDataModel provider.
 * get() fetches the data model and delegates to newInstance, the only place the view model
 * constructor is called.
 */
package com.torsano.ui.compose.viewmodel;

import com.torsano.data.StorytellerClipsDataModel;

import javax.inject.Provider;

public final class StorytellerClipsEntryPointViewModel_Factory {
  public final Provider<StorytellerClipsDataModel> dataModelProvider;

  public StorytellerClipsEntryPointViewModel_Factory(
      Provider<StorytellerClipsDataModel> dataModelProvider) {
    this.dataModelProvider = dataModelProvider;
  }

  /**
   * The data model is fetched anew on every call, and each call returns a new view model.
   */
  public StorytellerClipsEntryPointViewModel get() {
    return newInstance(dataModelProvider.get());
  }

  /**
   * Returns a new factory around the given provider. Nothing is cached, so two calls give two
   * factories.
   */
  public static StorytellerClipsEntryPointViewModel_Factory create(
      Provider<StorytellerClipsDataModel> dataModelProvider) {
    return new StorytellerClipsEntryPointViewModel_Factory(dataModelProvider);
  }

  /**
   * Lets callers that already hold a data model build the view model without going through a
   * provider.
   */
  public static StorytellerClipsEntryPointViewModel newInstance(StorytellerClipsDataModel dataModel) {
    return new StorytellerClipsEntryPointViewModel(dataModel);
  }
}
