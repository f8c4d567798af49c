package com.torsano.ui.search

/**
 * The search screen as tablets open it (search2/SearchNavigator picks it on tablets); it keeps any
 * orientation, as SearchActivity does on tablets.
 */
internal class SearchActivityTablet : SearchActivity()
