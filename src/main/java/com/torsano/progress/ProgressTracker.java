package com.torsano.progress;

import kotlin.jvm.functions.Function0;

// Tracks progress as a count against a total
public abstract class ProgressTracker {
    public Function0 callback;
    public long count;
    public long total;

    // Fraction of count over total, or 0 when either is out of range
    public final float getProgress() {
        long count = this.count;
        // A negative count or non-positive total gives 0, which also avoids division by zero; e.g.
        // 25 of 200 gives 0.125.
        if (count >= 0L) {
            long total = this.total;
            if (total > 0L) {
                return (float) count / total;
            }
        }
        return 0.0F;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    public final void setCallback(Function0 callback) {
        this.callback = callback;
    }

    // Reset progress
    public final void reset() {
        // Only count is cleared; total and callback are kept.
        count = 0L;
    }
}
