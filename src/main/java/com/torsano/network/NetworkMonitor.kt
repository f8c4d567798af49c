/*
 * Keeps a connected flag that the interaction daemons block on, guarded by a shared lock and
 * condition. A ConnectivityReceiver registered for connectivity broadcasts is given this instance,
 * and the init block seeds the flag from the active network, treating no active network as
 * disconnected.
 */
package com.torsano.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.torsano.logging.AndroidLogger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NetworkMonitor(
    context: Context,
    val loggingService: AndroidLogger,
    ) {

    val lock = ReentrantLock()
    val networkChanged:Condition = lock.newCondition()

    @JvmField
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Changed only through setConnected, which holds the lock and wakes every waiter.
     */
    var connected:Boolean = false
        private set

    fun setConnected(isConnected:Boolean){
        lock.withLock {
            connected = isConnected
            networkChanged.signalAll()
        }
    }

    init {
        ContextCompat.registerReceiver(
            context,
            ConnectivityReceiver(this),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo?.isConnected ?: false
        setConnected(isConnected)
    }
}
