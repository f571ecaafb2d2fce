package com.intuit.spc.authorization.ui.signin.identifierfirst

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the view model store of the activity hosting the given fragment, so that view models
 * obtained with it are scoped to the activity rather than to the fragment.
 */
internal class IdentifierFirstSignInFragmentActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException unless the fragment is attached, so invoke only
     * after attachment.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
