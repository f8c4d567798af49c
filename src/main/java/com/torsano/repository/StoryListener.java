/*
 * Declares an interface with no methods of its own.
 */
package com.torsano.repository;

public interface StoryListener {
}
