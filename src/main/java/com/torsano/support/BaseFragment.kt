/*
 * Base fragment that inflates the given layout and holds a logger that is set after construction.
 */
package com.torsano.support

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.torsano.logging.AndroidLogger

abstract class BaseFragment(
    @LayoutRes layout: Int
) : Fragment(layout) {

    lateinit var loggingService: AndroidLogger
}
