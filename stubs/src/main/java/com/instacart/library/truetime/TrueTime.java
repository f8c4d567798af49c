// Stand-in for instacart's TrueTime for Android (com.github.instacart:truetime-android), which no registry here
// serves. It keeps the builder calls the live SDK makes and hands the SNTP query on to Apache commons-net's
// NTPUDPClient; now() is the device clock corrected by the measured offset.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    private static final String PREFS = "com.instacart.library.truetime.TrueTime";
    private static final String KEY_OFFSET = "offset";
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile Long sOffset;

    private String mNtpHost = "pool.ntp.org";
    private SharedPreferences mCache;

    public static TrueTime build() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return sOffset != null;
    }

    /** The NTP time, or IllegalStateException before a successful initialize(). */
    public static Date now() {
        final Long offset = sOffset;
        if (offset == null) throw new IllegalStateException("TrueTime was not initialized");
        return new Date(System.currentTimeMillis() + offset);
    }

    public TrueTime withSharedPreferencesCache(Context context) {
        mCache = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sOffset == null && mCache.contains(KEY_OFFSET)) sOffset = mCache.getLong(KEY_OFFSET, 0L);
        return this;
    }

    public TrueTime withLoggingEnabled(boolean enabled) {
        return this;
    }

    public TrueTime withNtpHost(String host) {
        mNtpHost = host;
        return this;
    }

    public void initialize() throws IOException {
        final NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(java.time.Duration.ofSeconds(10));
        try {
            final TimeInfo info = client.getTime(InetAddress.getByName(mNtpHost));
            info.computeDetails();
            final Long offset = info.getOffset();
            if (offset == null) throw new IOException("No NTP offset from " + mNtpHost);
            sOffset = offset;
            if (mCache != null) mCache.edit().putLong(KEY_OFFSET, offset).apply();
        } finally {
            client.close();
        }
    }
}
