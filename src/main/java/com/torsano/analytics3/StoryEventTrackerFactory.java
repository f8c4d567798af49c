/*
 * Dagger factory that builds a StoryEventTracker from six providers: story navigator, story
 * analytics tracker, ad tracker, data source, player controller and Android logger. The
 * constructor only keeps the providers. Each get() call pulls one value from every provider and
 * returns a new tracker, so whether trackers share collaborators depends on the providers
 * themselves.
 */
package com.torsano.analytics3;

import com.torsano.ads.StoryNavigator;
import com.torsano.ads.StorytellerDataSource;
import com.torsano.logging.AndroidLogger;
import com.torsano.player.PlayerController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryEventTrackerFactory implements Factory {
    public final Provider storyNavigatorProvider;
    public final Provider analyticsTracker2Provider;
    public final Provider adTrackerProvider;
    public final Provider storytellerDataSourceProvider;
    public final Provider playerControllerProvider;
    public final Provider androidLoggerProvider;

    @Override
    public final Object get() {
        // The arguments go in the constructor's order. All six providers are called on every
        // get(), and a value of the wrong type fails its cast here with ClassCastException.
        return new StoryEventTracker((StoryNavigator) ((Provider) this.storyNavigatorProvider).get(), (AnalyticsTracker2) ((Provider) this.analyticsTracker2Provider).get(), (AdTracker) ((Provider) this.adTrackerProvider).get(), (StorytellerDataSource) ((Provider) this.storytellerDataSourceProvider).get(), (PlayerController) ((Provider) this.playerControllerProvider).get(), (AndroidLogger) ((Provider) this.androidLoggerProvider).get());
    }

    public StoryEventTrackerFactory(Provider storyNavigatorProvider, Provider analyticsTracker2Provider, Provider adTrackerProvider, Provider storytellerDataSourceProvider, Provider playerControllerProvider, Provider androidLoggerProvider) {
        this.storyNavigatorProvider = storyNavigatorProvider;
        this.analyticsTracker2Provider = analyticsTracker2Provider;
        this.adTrackerProvider = adTrackerProvider;
        this.storytellerDataSourceProvider = storytellerDataSourceProvider;
        this.playerControllerProvider = playerControllerProvider;
        this.androidLoggerProvider = androidLoggerProvider;
    }
}
