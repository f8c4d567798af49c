package com.selrodor.live.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object SupportFragmentUtils {
    /** The parent fragment or, failing that, the activity, when it implements the listener type; else null. */
    @JvmStatic
    fun <T> getListener(fragment: Fragment, type: Class<T>): T? {
        val parent = fragment.parentFragment
        if (parent != null && type.isInstance(parent)) return type.cast(parent)
        val activity = fragment.activity
        return if (activity != null && type.isInstance(activity)) type.cast(activity) else null
    }

    @JvmStatic
    fun replaceFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        val transaction = manager.beginTransaction().replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    /** The permissions not granted yet, or null when all are granted. */
    @JvmStatic
    fun checkPermissions(context: Context, permissions: Array<String>): Array<String>? =
        permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray().takeIf { it.isNotEmpty() }
}
