package com.torsano.ui.link

/**
 * The in-app browser as tablets open it (support/LinkNavigator picks it on tablet contexts); it
 * behaves as LinkActivity.
 */
class LinkActivityTablet : LinkActivity()
