package com.torsano.support

import androidx.fragment.app.FragmentFactory

/**
 * The fragment factory of the clip pager's fragments; they are built through their default
 * constructors.
 */
class ClipPagerFragmentFactory : FragmentFactory()
