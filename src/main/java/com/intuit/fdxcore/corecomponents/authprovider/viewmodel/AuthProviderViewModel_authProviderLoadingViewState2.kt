/*
 * Returns a fresh MutableLiveData for LoadingViewVisibility values, with no value set until an
 * observer-facing caller posts one.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import androidx.lifecycle.MutableLiveData

internal object AuthProviderViewModel_authProviderLoadingViewState2 : () -> MutableLiveData<AuthProviderViewModel.LoadingViewVisibility>{
    override fun invoke(): MutableLiveData<AuthProviderViewModel.LoadingViewVisibility> {

        return MutableLiveData()
    }
}
