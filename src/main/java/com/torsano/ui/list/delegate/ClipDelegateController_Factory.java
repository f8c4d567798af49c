/*
 * Dagger factory for ClipDelegateController that keeps seven providers and resolves them only when
 * a controller is requested. get pulls one value from each provider and passes them to
 * newInstance, which calls the controller constructor in the same parameter order. create wraps a
 * set of providers into a new factory. Callers that already hold resolved dependencies can call
 * newInstance directly and skip the providers.
 */
package com.torsano.ui.list.delegate;

import com.torsano.support.ErrorMarker;
import com.torsano.support.QueueMarker;
import com.torsano.support.UiMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ClipDelegateController_Factory implements Factory<ClipDelegateController> {
  /**
   * The three marker-typed providers feed the controller's first three constructor parameters.
   * Their field names do not follow their types, so match them by position, not by name.
   */
  private final Provider<ErrorMarker> storyRepoDelegateProvider;

  private final Provider<QueueMarker> interactionRepoDelegateProvider;

  private final Provider<UiMarker> storyPagerActivityDelegateProvider;

  private final Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider;

  private final Provider<ClipEventHandling> clipEventHandlingProvider;

  private final Provider<InteractionEventHandling> interactionEventHandlerProvider;

  /**
   * Supplies the scope that becomes the last constructor argument of the controller.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ClipDelegateController_Factory(Provider<ErrorMarker> storyRepoDelegateProvider,
      Provider<QueueMarker> interactionRepoDelegateProvider,
      Provider<UiMarker> storyPagerActivityDelegateProvider,
      Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider,
      Provider<ClipEventHandling> clipEventHandlingProvider,
      Provider<InteractionEventHandling> interactionEventHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.storyRepoDelegateProvider = storyRepoDelegateProvider;
    this.interactionRepoDelegateProvider = interactionRepoDelegateProvider;
    this.storyPagerActivityDelegateProvider = storyPagerActivityDelegateProvider;
    this.clipPagerEventHandlerProvider = clipPagerEventHandlerProvider;
    this.clipEventHandlingProvider = clipEventHandlingProvider;
    this.interactionEventHandlerProvider = interactionEventHandlerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ClipDelegateController get() {
    // Providers are resolved left to right at call time and nothing is stored here, so each get
    // call produces a new controller.
    return newInstance(storyRepoDelegateProvider.get(), interactionRepoDelegateProvider.get(), storyPagerActivityDelegateProvider.get(), clipPagerEventHandlerProvider.get(), clipEventHandlingProvider.get(), interactionEventHandlerProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and keeps the providers as given.
   */
  public static ClipDelegateController_Factory create(
      Provider<ErrorMarker> storyRepoDelegateProvider,
      Provider<QueueMarker> interactionRepoDelegateProvider,
      Provider<UiMarker> storyPagerActivityDelegateProvider,
      Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider,
      Provider<ClipEventHandling> clipEventHandlingProvider,
      Provider<InteractionEventHandling> interactionEventHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ClipDelegateController_Factory(storyRepoDelegateProvider, interactionRepoDelegateProvider, storyPagerActivityDelegateProvider, clipPagerEventHandlerProvider, clipEventHandlingProvider, interactionEventHandlerProvider, coroutineScopeProvider);
  }

  /**
   * Keeps the constructor's argument order exactly, so code outside Dagger can build a controller
   * from values it has already resolved.
   */
  public static ClipDelegateController newInstance(ErrorMarker storyRepoDelegate,
      QueueMarker interactionRepoDelegate, UiMarker storyPagerActivityDelegate,
      ClipPagerEventHandling clipPagerEventHandler, ClipEventHandling clipEventHandling,
      InteractionEventHandling interactionEventHandler, CoroutineScope scope) {
    return new ClipDelegateController(storyRepoDelegate, interactionRepoDelegate, storyPagerActivityDelegate, clipPagerEventHandler, clipEventHandling, interactionEventHandler, scope);
  }
}
