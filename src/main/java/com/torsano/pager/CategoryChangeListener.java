package com.torsano.pager;

/**
 * Interface providing a callback for category changes.
 */
public interface CategoryChangeListener {

    /**
     * Called when the categories change.
     */
    void onCategoriesChanged(String activeCategory, String currentCategory, String previouslyActiveID);
}
