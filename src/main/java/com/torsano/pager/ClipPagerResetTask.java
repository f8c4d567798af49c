package com.torsano.pager;

import com.torsano.ui.pager.StorytellerClipsFragment;

/**
 * Clears the pending scroll flag of the fragment's clip pager, if there is one.
 */
public final class ClipPagerResetTask implements Runnable {

    public final StorytellerClipsFragment fragment;

    public ClipPagerResetTask(StorytellerClipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The clip pager may be absent; a null pager makes this run a no-op.
        StoryPageFragment pager = fragment.getClipPagerFragment();
        if (pager != null) {
            pager.setPendingScroll(false);
        }
    }
}
