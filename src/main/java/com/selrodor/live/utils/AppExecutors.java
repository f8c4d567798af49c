/*
 * Holds one process-wide pair of fixed thread pools, three threads for disk work and two for
 * network work. init must run before getInstance, which otherwise throws, and repeated init calls
 * keep the first instance.
 */
package com.selrodor.live.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public static final int DISK_THREADS = 3;
    public static final int NETWORK_THREADS = 2;

    public static AppExecutors sInstance;

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("App Executors never called init");
        }

        return sInstance;
    }

    public static void init() {
        if (sInstance != null) {
            return;
        }

        sInstance = new AppExecutors();
    }

    public final Executor mDiskIO;
    public final Executor mNetworkIO;

    public AppExecutors() {
        // Each pool reuses its fixed set of threads, and tasks beyond that count wait in the
        // pool's queue.
        this.mDiskIO = Executors.newFixedThreadPool(DISK_THREADS);

        this.mNetworkIO = Executors.newFixedThreadPool(NETWORK_THREADS);
    }

    public Executor diskIO() { return mDiskIO; }

    public Executor networkIO() { return mNetworkIO; }
}
