/*
 * Empty abstract base type that the view-model factories in this package produce or consume.
 */
package com.torsano.content;

public abstract class BaseViewModel {

}
