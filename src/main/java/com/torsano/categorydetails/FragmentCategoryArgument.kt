/*
 * Reads the Category parcelable under ARG_CATEGORY_DETAILS from the fragment's arguments on each
 * call. requireArguments throws IllegalStateException when there are no arguments, and error does
 * the same when the entry is missing.
 */
package com.torsano.categorydetails

import androidx.core.os.BundleCompat
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

internal class FragmentCategoryArgument(
    private val fragment: CategoryDetailsFragment,
) : () -> Category {
    override fun invoke(): Category {
        val args = fragment.requireArguments()
        return BundleCompat.getParcelable(args, "ARG_CATEGORY_DETAILS", Category::class.java)
            ?: error("Missing parcelable type:Category for key: ARG_CATEGORY_DETAILS")
    }
}
