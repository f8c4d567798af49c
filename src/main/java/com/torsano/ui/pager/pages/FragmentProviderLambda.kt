/*
 * Returns the same stored fragment on every call.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

internal class FragmentProviderLambda(
    private val fragmentProviderLambda: Fragment
) : Function0<Fragment> {

    override fun invoke() = fragmentProviderLambda
}
