package com.torsano.ui.pager.clips.categorydetails

/**
 * Same behaviour as its parent. Orientation comes from ViewUtils.isTablet, not from this subclass.
 */
internal open class ClipCategoryDetailsActivityTablet : ClipCategoryDetailsActivity()
