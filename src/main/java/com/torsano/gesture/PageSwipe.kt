/*
 * A page event carrying the direction of a recognised swipe.
 */
package com.torsano.gesture

data class PageSwipe(val direction: SwipeDirection) : PageEvent()
