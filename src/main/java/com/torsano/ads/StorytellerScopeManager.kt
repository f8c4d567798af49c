/*
 * Keeps one HandleRegistry per AdsKey, each wrapping a StorytellerComponent built on the first
 * request for that key. containerOf and use register a ScopeHandle with the key's registry,
 * release removes a handle from every registry, and use pairs the two around a block. Map access
 * runs under the manager's lock, and each registry's handle list is also guarded by its owner's
 * lock.
 */
package com.torsano.ads

import com.torsano.di2.StorytellerComponent
import com.torsano.logging.AndroidLogger
import com.torsano.logging.ConditionalLogger
import com.torsano.logging.LoggerUtils
import com.torsano.components.ComponentBuilder
import com.torsano.components.ScopeContainer
import kotlinx.coroutines.CoroutineScope

/**
 * This class is just convenient way to get,clean and reuse scopes for every data source defined in app.
 */
internal class StorytellerScopeManager(
  loggingService: AndroidLogger,
  private val componentBuilder: ComponentBuilder,
  internal val managerScope: CoroutineScope
) : AdsContainerRegistry {

  companion object

  internal val closeDelayMillis = 7000L

  internal val logger = ConditionalLogger(loggingService) { false }

  /**
   * Entries are added by createScope and are not removed anywhere in this class.
   */
  internal val scopes = mutableMapOf<AdsKey, HandleRegistry>()

  /**
   * The caller must hold the manager lock. acquire is reached only from use's synchronized block
   * and from the synchronized containerOf.
   */
  private fun createScope(params: AdsKey): HandleRegistry {
    return componentBuilder
        .settings(params)
        .build()
        .run { HandleRegistry(this@StorytellerScopeManager, params, this as StorytellerComponent) }
        .also { scopes[params] = it }
  }

  private fun acquire(scope: AdsKey, handle: ScopeHandle): ScopeContainer {
    val scopeHandle = (scopes[scope] ?: createScope(scope)).apply {
      synchronized(owner) {
        // Cancels any job already launched on this registry before recording the handle as a user.
        launchedJob?.cancel()
        handles.add(handle)
      }
    }

    logger.log("StorytellerScopeManager: acquire=${handle} datasource= ${scope}", "Storyteller")

    logLiveScopes()

    return scopeHandle.component
  }

  @Synchronized
  override fun allComponents(): List<ScopeContainer> {
    return scopes.map { it.value.component }
  }

  /**
   * The ad repositories of the live scopes, whatever the page.
   */
  override fun getListenersForPager(pageIndex: Int): List<AdsListener> =
    allComponents().mapNotNull { (it as? StorytellerComponent)?.adsRepository?.get() as? AdsListener }

  @Synchronized
  override fun existingContainerOf(scope: AdsKey): ScopeContainer {
    // Never creates a registry, so an unknown key throws IllegalStateException.
    return scopes[scope]?.component
      ?: error("attempted to acquire scope that does not exist - consider using scopeOf instead")
  }

  @Synchronized
  override fun release(handle: ScopeHandle): Boolean {
    logger.log("StorytellerScopeManager: release ${handle}", "Storyteller")

    // map is eager, so removeHandle runs on every registry even after a match, while any alone
    // would stop at the first true. The result is true when at least one registry held the handle.
    val wasUsed = scopes.values.map { it.removeHandle(handle) }.any { it }

    logLiveScopes()

    return wasUsed
  }

  /**
   * Use scope with given handle and release it when finished using [block].
   */
  override fun use(scopeHandle: ScopeHandle, scope: AdsKey, block: (ScopeContainer) -> Unit) {
    // Only acquisition is locked here. block runs outside the manager lock, and release takes the
    // lock again itself.
    val component = synchronized(this) { acquire(scope, scopeHandle) }

    try {
      block(component)
    } finally {
      // This is in finally, so the handle is removed even when block throws.
      release(scopeHandle)
    }
  }

  @Synchronized
  internal fun logLiveScopes() {
    logger.log("StorytellerScopeManager: Current live scopes  =======>", "Storyteller")

    scopes.entries.forEachIndexed { index, (key, value) ->
      logger.log("StorytellerScopeManager: ${index + 1} scope $key", "Storyteller")

      with(value) {
        // A registry with no handles is reported as closing after closeDelayMillis.
        if (handles.isEmpty()) {
          logger.log(
              "StorytellerScopeManager: " +
                  " \t--- scheduled to close in ${closeDelayMillis} [ms] ---",
              "Storyteller"
          )
        } else {
          logger.log("StorytellerScopeManager:  \tusers", "Storyteller")

          handles.forEachIndexed { index, identifier ->
            logger.log("StorytellerScopeManager:  \t\t${index + 1} $identifier", "Storyteller")
          }
        }
      }
    }

    logger.log("StorytellerScopeManager: <===========", "Storyteller")
  }

  @Synchronized
  override fun containerOf(scope: AdsKey, handle: ScopeHandle): ScopeContainer {
    return acquire(scope, handle)
  }

  override fun releaseWithWarning(handle: ScopeHandle) {
    // release returns true only if some registry still held the handle, and that case is logged as
    // a warning.
    if (release(handle)) {
      LoggerUtils.logMessageWithTag(logger, "StorytellerScopeManager: WARNING! $handle released too late", "Storyteller", 0)
    }
  }
}
