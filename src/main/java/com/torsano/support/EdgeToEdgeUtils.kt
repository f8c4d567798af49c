/*
 * Makes an activity draw behind the system bars, then pads a root view so its content stays clear
 * of the status bar, navigation bar and display cutout. The padding is applied again whenever new
 * insets arrive.
 */
package com.torsano.support

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object EdgeToEdgeUtils {

    @JvmStatic
    fun applyEdgeToEdge(activity: Activity, rootView: ViewGroup) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            onApplyInsets(rootView, v, insets)
        }
    }

    private fun onApplyInsets(
        rootView: View,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The three types are combined, so each side gets the largest inset among them.
        val systemBarsInsets = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or
                    WindowInsetsCompat.Type.navigationBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )

        val topPadding = systemBarsInsets.top
        val bottomPadding = systemBarsInsets.bottom

        // Only top and bottom change, while left and right keep their current padding. Returning
        // CONSUMED stops child views from receiving these insets.
        rootView.setPadding(
            rootView.paddingLeft,
            topPadding,
            rootView.paddingRight,
            bottomPadding
        )

        return WindowInsetsCompat.CONSUMED
    }
}
