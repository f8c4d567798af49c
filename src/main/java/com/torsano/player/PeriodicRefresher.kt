/*
 * Loops while the scope is active, waiting 5000 ms each time and then constructing a
 * PlayerRecreator for the controller on the main dispatcher.
 */
package com.torsano.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Extension method for periodic refresh
suspend fun CoroutineScope.periodicRefresh(controller: PlayerController2) {
    while (isActive) {
        delay(5000)

        withContext(Dispatchers.Main) {
            PlayerRecreator(controller)
        }
    }
}
