/*
 * Marker interface with no methods, implemented by PresenterImpl.
 */
package com.torsano.onboarding;

public interface Presenter {

}
