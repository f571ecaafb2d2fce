package com.intuit.goals.details.views.fragments.mercury

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Gets the default viewModelProvider factory of the activity hosting [fragment].
 */
class ActivityViewModelFactoryGetter(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * Call only while attached; requireActivity throws IllegalStateException when the fragment has
     * no host activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
