package com.belravel.loyalty.model.achievement

import android.content.Context

/** The earn events the app reports itself. */
object RequirementAction {
    const val ACTION_LOGIN = "login"
    const val ACTION_ENROLL_BONUS = "enroll_bonus"

    /** The requirement action name of an app event: its name, trimmed; null for none. */
    @JvmStatic
    fun getRequirementAction(context: Context, event: String?): String? = event?.trim()?.ifEmpty { null }
}
