/*
 * Empty interface, implemented by ConfigSource, that declares no methods.
 */
package com.torsano.ui.pager.pages;

public interface ConfigProvider {
}
