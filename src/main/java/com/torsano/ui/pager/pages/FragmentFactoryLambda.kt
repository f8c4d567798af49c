package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the default `ViewModelProvider.Factory` of the lazily resolved store owner.
 * If the owner doesn't implement `HasDefaultViewModelProviderFactory`, falls back to
 * the fragment's own default factory.
 */
class FragmentFactoryLambda(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy resolves the owner at call time, not at construction.
        val owner = viewModelLazy.value
        val resolved = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // The fragment's factory is used when the owner has none.
        return resolved ?: fragment.defaultViewModelProviderFactory
    }
}
