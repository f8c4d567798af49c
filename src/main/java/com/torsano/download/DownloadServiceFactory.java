/*
 * Dagger factory that builds a new DownloadService on each get() call. Both the Context and the
 * logger are resolved fresh from their providers each time.
 */
package com.torsano.download;

import android.content.Context;

import com.torsano.logging.AndroidLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadServiceFactory implements Factory {
   public final Provider contextProvider;
   public final Provider sessionProvider;

   public DownloadServiceFactory(Provider contextProvider, Provider sessionProvider) {
      this.contextProvider = contextProvider;
      this.sessionProvider = sessionProvider;
   }

   @Override
   public final Object get() {
      Context context = (Context)this.contextProvider.get();
      // The provider named for a session must supply an AndroidLogger, or this cast throws.
      AndroidLogger logger = (AndroidLogger)this.sessionProvider.get();
      return new DownloadService(context, logger);
   }
}
