package com.torsano.ui.pager.clips.categorydetails

/**
 * The category screen on tablets, which keep free orientation; CategoryDetailsLauncher picks it
 * from the device's size.
 */
internal class ClipCategoryDetailsActivityTablet : ClipCategoryDetailsActivity()
