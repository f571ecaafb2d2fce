package com.lorlemex.herographs.graphdetails.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Utility class for getting the factory of the default view model provider of the activity hosting
 * the current fragment.
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * Call only while the fragment is attached, because requireActivity throws
     * IllegalStateException otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
