/*
 * Turns AVC profile, level and constraint-flag numbers into readable names for the debug console.
 */
package com.torsano.debugconsole

class AvcProfileInfo(idc: Int, level: Int, val flags: Int) {
    companion object {
        const val CONSTRAINT_SET0_FLAG = 64
        const val CONSTRAINT_SET2_FLAG = 16
        const val CONSTRAINT_SET3_FLAG = 8
        const val CONSTRAINT_SET0_FLAG_NAME = "Constrained"
        const val CONSTRAINT_SET2_FLAG_NAME = "Intra"
        const val CONSTRAINT_SET3_FLAG_NAME = "Progressive"
    }

    val profileName: String
    /**
     * Level is divided by ten, so 31 becomes "3.1".
     */
    val levelName = "%.1f".format(level / 10.0f)
    /**
     * Declared before the init block so that it is already created when init fills it.
     */
    val constraintNames = arrayListOf<String>()

    /**
     * Tests one bit of the flags mask; for example, flags 72 (64 + 8) has the set0 and set3
     * constraints.
     */
    fun hasConstraint(constraint: Int) = (flags and constraint) != 0

    override fun toString(): String {
        return constraintNames.joinToString(",") + " " + profileName + "@" + levelName
    }

    init {
        // Idc values not listed here map to "Unknown".
        profileName = when (idc) {
            44 -> "CAVLC4:4:4"
            66 -> "Baseline"
            77 -> "Main"
            88 -> "Extended"
            100 -> "High"
            110 -> "High10"
            122 -> "High4:2:2"
            244 -> "High4:4:4 predictive"
            else -> "Unknown"
        }

        var names = arrayListOf<String>()

        // Names are added in set0, set3, set2 order, which sets their order in toString.
        if (hasConstraint(CONSTRAINT_SET0_FLAG)) {
            names.add(CONSTRAINT_SET0_FLAG_NAME)
        }

        if (hasConstraint(CONSTRAINT_SET3_FLAG)) {
            names.add(CONSTRAINT_SET3_FLAG_NAME)
        }

        if (hasConstraint(CONSTRAINT_SET2_FLAG)) {
            names.add(CONSTRAINT_SET2_FLAG_NAME)
        }

        constraintNames.clear()
        constraintNames.addAll(names)
    }
}
