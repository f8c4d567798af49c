/*
 * Subclass of ConfigurationBase constructed with a fixed argument of 0.
 */
package com.torsano.pager

import android.content.res.Configuration

class ConfigurationHolder(
    config: Configuration
) : ConfigurationBase(0)
