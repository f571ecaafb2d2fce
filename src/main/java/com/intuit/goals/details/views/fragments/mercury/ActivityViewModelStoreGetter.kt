package com.intuit.goals.details.views.fragments.mercury

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Gets the viewModelStore of the activity hosting [fragment].
 */
class ActivityViewModelStoreGetter(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException unless the fragment is attached, so call this
     * only while attached.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
