/*
 * Picks the ViewModelProvider.Factory for a ViewModel: the owner's default factory if it has one,
 * otherwise the given fragment's default factory.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentFactoryLambda2(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * The owner is resolved only when the factory is requested; because the fragment's factory
     * covers the fallback case, this never returns null.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
