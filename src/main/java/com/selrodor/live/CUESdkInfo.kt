package com.selrodor.live

/**
 * A class holding information regarding to the CUE SDK compatibility and version.
 *
 */
object CUESdkInfo {
    /**
     * The CUE library version code. Used as a way of identification.
     */
    val VERSION_CODE = BuildConfig.CUE_VERSION_CODE

    /**
     * A string representation of the CUE library version name, in the format X.X.X.
     */
    val VERSION_NAME = "3.15.7"

    /**
     * The minimum Android system version (Android API level) the SDK is compatible with.
     * Versions lower than this will not work!
     */
    val MIN_SDK_VERSION = BuildConfig.CUE_MIN_SDK_VERSION

    /**
     * The target Android system version (Android API level) the SDK is fully compatible with.
     */
    val TARGET_SDK_VERSION = BuildConfig.CUE_TARGET_SDK_VERSION
}
