/*
 * Broadcast receiver that, on any broadcast and without reading the intent, checks the monitor's
 * active network and pushes its connected state to the NetworkMonitor.
 */
package com.torsano.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public final NetworkMonitor monitor;

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo = this.monitor.connectivityManager.getActiveNetworkInfo();
        // When there is no default network, getActiveNetworkInfo returns null, and that case is
        // reported as disconnected.
        this.monitor.setConnected(activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false);
    }

    public ConnectivityReceiver(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }
}
