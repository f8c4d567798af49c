/*
 * BaseBootstrap event carrying an animated flag and an optional reason.
 */
package com.torsano.bootstrap

data class DismissScreen(
    val animated: Boolean,
    val reason: String?
): BaseBootstrap()
