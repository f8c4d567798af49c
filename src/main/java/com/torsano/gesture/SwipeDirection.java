/*
 * Four swipe directions, LEFT, RIGHT, UP and BOTTOM, none carrying extra data.
 */
package com.torsano.gesture;

public enum SwipeDirection {
    LEFT, RIGHT, UP, BOTTOM;

    SwipeDirection() {
    }
}
