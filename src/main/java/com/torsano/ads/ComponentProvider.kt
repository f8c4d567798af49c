/*
 * Builds a lambda reading paymentsDelegate from the launcher's lazy defaults component.
 */
package com.torsano.ads

import com.torsano.di2.StorytellerComponent

internal fun ComponentProvider(holder: StorytellerLauncher) =
  { (holder.defaultsLazy.value as StorytellerComponent).paymentsDelegate }
