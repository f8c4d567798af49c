/*
 * Passes a tone string from sendTone to any registered subclass through a broadcast limited to
 * this app's package, then calls onToneReceived with it. The mIsRegistered flag pairs register
 * with unregister, so unregister only reaches Android after a register.
 */
package com.selrodor.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CUEBroadcastToneReceiver extends BroadcastReceiver {

    public static final String ACTION_TONE_RECEIVED = "com.selrodor.live.broadcast.TONE_RECEIVED";
    public static final String EXTRA_TONE = "extra:tone";

    public static boolean sendTone(final Context context, final String tone) {
        final Intent intent = new Intent(ACTION_TONE_RECEIVED);
        intent.putExtra(EXTRA_TONE, tone);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        // Always returns true; nothing here reports whether delivery happened.
        return true;
    }

    public final AtomicBoolean mIsRegistered = new AtomicBoolean(false);

    public void register(final Context context) {
        IntentFilter filter = new IntentFilter(ACTION_TONE_RECEIVED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }

        mIsRegistered.set(true);
    }

    public void unregister(final Context context) {
        // compareAndSet lets only one caller see true, so a second or concurrent unregister does
        // nothing instead of unregistering twice.
        if (mIsRegistered.compareAndSet(true, false)) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals(ACTION_TONE_RECEIVED)) {
            return;
        }

        final String tone = intent.getStringExtra(EXTRA_TONE);
        // Null and empty tones are dropped without calling the subclass.
        if (!TextUtils.isEmpty(tone)) {
            onToneReceived(tone);
        }
    }

    public abstract void onToneReceived(String data);
}
