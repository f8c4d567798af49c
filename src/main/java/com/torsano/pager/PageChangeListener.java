package com.torsano.pager;

import androidx.viewpager2.widget.ViewPager2;

import com.torsano.ads.StoriesDataModel;
import com.torsano.domain.entities.pages.Page;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Listens for page scroll state changes and page selection changes in the story pager.
 *
 * When the page scroll state changes, this updates the view model's `inDrag` value to indicate whether
 * the pager is not idle.
 *
 * When a page is selected, this passes the selected page to the `dataHolder`.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final StoryFragment fragment;

    public PageChangeListener(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // Dragging and settling both count as in drag.
        boolean isPaused = true;
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            isPaused = false;
        }
        this.fragment.getViewModel().getStoryPagerViewModel().isPausedFlow().setValue(Boolean.valueOf(isPaused));
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Adapter and page list may be null, and getOrNull returns null for an out-of-range
        // position; each case skips the update.
        PageFragmentAdapter pager = this.fragment.getPagerAdapter();
        if (pager != null) {
            List list = pager.getPages();
            if (list != null) {
                Page page = (Page) CollectionsKt.getOrNull(list, position);
                if (page != null) {
                    StoriesDataModel analyticsHolder = this.fragment.getViewModel().getStoriesDataModel();
                    analyticsHolder.changeActivePage(page);
                }
            }
        }
    }
}
