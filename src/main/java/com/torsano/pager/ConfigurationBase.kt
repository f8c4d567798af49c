package com.torsano.pager

/**
 * A configuration change pushed to the story pager, with the index it was taken at.
 */
open class ConfigurationBase(val index: Int)
