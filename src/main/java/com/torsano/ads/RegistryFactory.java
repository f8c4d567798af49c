/*
 * Wires the StoriesDataModel from an image preloader, a page-read tracker, a clock holder, poll
 * and quiz answer use cases, the ads container registry, a coroutine scope and a logger.
 * Construction only stores the providers, so failing bindings surface when get() runs, not when
 * the factory is created.
 */
package com.torsano.ads;

import com.torsano.logging.AndroidLogger;
import com.torsano.support.ImagePreloader;
import com.torsano.usecases.ClockHolder;
import com.torsano.usecases2.PageReadTracker;
import com.torsano.usecases2.PollAnswerUseCases;
import com.torsano.usecases2.QuizAnswerUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for StoriesDataModel; each get() resolves all eight providers and returns a new
 * instance.
 */
public final class RegistryFactory implements Factory<StoriesDataModel> {
  public final Provider<ImagePreloader> storeProvider;

  public final Provider<PageReadTracker> clientProvider;

  public final Provider<ClockHolder> loaderProvider;

  public final Provider<PollAnswerUseCases> tasksProvider;

  public final Provider<QuizAnswerUseCases> queueProvider;

  /**
   * Supplies the registry whose containers are looked up by AdsKey and released per ScopeHandle
   * owner.
   */
  public final Provider<AdsContainerRegistry> registryProvider;

  public final Provider<CoroutineScope> scopeProvider;

  public final Provider<AndroidLogger> configProvider;

  public RegistryFactory(Provider<ImagePreloader> storeProvider,
      Provider<PageReadTracker> clientProvider, Provider<ClockHolder> loaderProvider, Provider<PollAnswerUseCases> tasksProvider,
      Provider<QuizAnswerUseCases> queueProvider, Provider<AdsContainerRegistry> registryProvider,
      Provider<CoroutineScope> scopeProvider, Provider<AndroidLogger> configProvider) {
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
    this.loaderProvider = loaderProvider;
    this.tasksProvider = tasksProvider;
    this.queueProvider = queueProvider;
    this.registryProvider = registryProvider;
    this.scopeProvider = scopeProvider;
    this.configProvider = configProvider;
  }

  @Override
  public StoriesDataModel get() {
    // Argument order mirrors the StoriesDataModel constructor. Each provider is queried once per
    // call, and an exception from any of them aborts construction.
    return new StoriesDataModel(storeProvider.get(), clientProvider.get(), loaderProvider.get(), tasksProvider.get(), queueProvider.get(), registryProvider.get(), scopeProvider.get(), configProvider.get());
  }
}
