/*
 * Empty final class; StorytellerComponent passes an instance to ClipAdsFactory.
 */
package com.torsano.di2;

public final class AppModule {}
