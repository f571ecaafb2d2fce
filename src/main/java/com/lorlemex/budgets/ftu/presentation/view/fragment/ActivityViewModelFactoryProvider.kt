/*
 * Hands out the hosting activity's default ViewModel factory as a function that is read only when
 * invoked, so the fragment must be attached by then.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
