/*
 * Formats HEVC profile, tier and level values into one line of debug text.
 */
package com.torsano.debugconsole

/**
 * Consolidates interesting information from HEVCProfileTierLevel struct
 */
class HevcProfileTierLevel(
    profileCode: String,
    generalTierFlag: Boolean,
    generalLevelIdc: Int,
    val constraintBytes: ArrayList<Int>
) {
    companion object {
        /**
         * The profile code is compared as a string, so only exactly "1" gives "Main".
         */
        const val PROFILE_SPACE_MAIN = "1"
    }

    val profileName = if (profileCode == PROFILE_SPACE_MAIN) {
        "Main"
    } else {
        "Unknow"
    }
    /**
     * Tier flag false and level 93 give "main tier Lvl=9.3".
     */
    val tierLevel = "${if (generalTierFlag) { "high" } else { "main" }} tier Lvl=${"%.1f".format(generalLevelIdc / 10.0f)}"

    override fun toString(): String {
        // Constraint bytes are shown in lowercase hex, for example 144 as "90".
        return "$profileName@$tierLevel constraints=${constraintBytes.joinToString(",") { it.toString(16) }}"
    }
}
