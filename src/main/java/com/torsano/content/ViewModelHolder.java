/*
 * Holds one static StoryListViewModelFactory, created when this class is first loaded.
 */
package com.torsano.content;

public abstract class ViewModelHolder {

    public static final StoryListViewModelFactory factory = new StoryListViewModelFactory();

}
