package com.torsano.pager;

import java.util.List;

/**
 * Interface providing a callback that receives a list of pages.
 */
public interface PagesCallback<T> {

    /**
     * @param pages The list of pages.
     */
    void submitPages(List<T> pages);
}
