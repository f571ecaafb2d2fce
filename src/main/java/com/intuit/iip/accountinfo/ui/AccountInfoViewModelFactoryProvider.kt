/*
 * Gives the fragment's lazy view-model delegate a new factory tied to this fragment on each call.
 */
package com.intuit.iip.accountinfo.ui

import androidx.lifecycle.ViewModelProvider

internal class AccountInfoViewModelFactoryProvider(val fragment: AccountInfoFragment): () -> ViewModelProvider.Factory {
    override fun invoke(): AccountInfoViewModelFactory = AccountInfoViewModelFactory(this)
}
