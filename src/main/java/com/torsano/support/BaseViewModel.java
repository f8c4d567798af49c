/*
 * ViewModel base whose getSession looks up the logging service from the global SdkComponent on
 * each call, rather than storing it.
 */
package com.torsano.support;

import androidx.lifecycle.ViewModel;

import com.torsano.di2.GlobalComponentAccess;
import com.torsano.di2.SdkComponent;
import com.torsano.logging.AndroidLogger;

public abstract class BaseViewModel extends ViewModel {
   public final AndroidLogger getSession() {
      return ((SdkComponent)GlobalComponentAccess.INSTANCE.getGlobalComponent()).getLoggingService();
   }
}
