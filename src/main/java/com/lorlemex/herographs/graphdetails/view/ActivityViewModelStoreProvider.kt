package com.lorlemex.herographs.graphdetails.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Utility function for getting view model store. */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : (() -> ViewModelStore) {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
