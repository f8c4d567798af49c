package com.torsano.categorydetails

import com.torsano.di2.SdkComponent

/**
 * What the category details screen takes from the SDK graph.
 */
internal interface CategoryDetailsComponent

/**
 * Reads the screen's dependencies from the SDK component.
 */
internal class CategoryDetailsComponentImpl(val dependencies: SdkComponent) : CategoryDetailsComponent
