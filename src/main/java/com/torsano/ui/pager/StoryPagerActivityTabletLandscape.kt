package com.torsano.ui.pager

/**
 * The story pager on a tablet held in landscape; StorytellerDataSource picks it before the tablet
 * one.
 */
class StoryPagerActivityTabletLandscape : StoryPagerActivityTablet()
