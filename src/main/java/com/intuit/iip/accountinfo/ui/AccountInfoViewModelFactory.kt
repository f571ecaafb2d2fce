/*
 * Builds the account-info view model from the host fragment's auth client, reading the base URL,
 * HTTP client, offering id and realm when the model is created.
 */
package com.intuit.iip.accountinfo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.accountinfo.model.AccountInfoWebViewModel

internal class AccountInfoViewModelFactory(private val provider: AccountInfoViewModelFactoryProvider): ViewModelProvider.Factory {
    /**
     * isAssignableFrom also matches supertypes such as ViewModel itself, so those requests get
     * this model too.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(AccountInfoWebViewModel::class.java)) {
            val config = provider.fragment.authClient.configurationUtilInternal
            AccountInfoWebViewModel(
                    accountInfoBaseUrl = config.accountInfoUrl,
                    httpClient = provider.fragment.authClient.httpClientInternal,
                    offeringId = provider.fragment.authClient.offeringId,
                    realmId = provider.fragment.authClient.secureDataInternal.realmId) as T
        } else {
            // Any unrelated class throws here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
