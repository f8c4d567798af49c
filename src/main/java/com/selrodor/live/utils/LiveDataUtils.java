/*
 * Helpers for attaching LiveData observers.
 */
package com.selrodor.live.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class LiveDataUtils {
	/**
	 * Removing the observer first lets one that is already bound to another lifecycle owner be
	 * attached to the new owner, which observe would otherwise reject with an exception.
	 */
	public static <T> void reObserve(final LiveData<T> data,
	                                 final LifecycleOwner lifecycleOwner,
	                                 final Observer<T> observer) {
		data.removeObserver(observer);
		data.observe(lifecycleOwner, observer);
	}

	// Creates an Observer that ignores every change
	public static <T> Observer<T> createDumbObserver() {
		return new Observer<T>() {
			@Override public void onChanged(T t) {
				// Nothing to do
			}
		};
	}
}
