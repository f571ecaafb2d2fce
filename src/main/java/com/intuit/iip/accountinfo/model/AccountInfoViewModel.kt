package com.intuit.iip.accountinfo.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.intuit.iip.common.util.extensions.fetchUserInfoAsyncInternal
import com.intuit.iip.common.util.extensions.getUserInfoInternal
import com.intuit.spc.authorization.AuthorizationClient

/**
 * The signed-in user's account info for the account info sheet: loaded from the client's stored
 * user data, and loaded again once a fetch from the server has stored newer data.
 */
internal class AccountInfoViewModel(private val authClient: AuthorizationClient) : ViewModel() {

    private val _accountInfoLiveData = MutableLiveData<AccountInfo>()
    val accountInfoLiveData: LiveData<AccountInfo> = _accountInfoLiveData

    fun loadUserInfo() {
        _accountInfoLiveData.postValue(authClient.getUserInfoInternal())
    }

    fun fetchUserInfo() {
        authClient.fetchUserInfoAsyncInternal { loadUserInfo() }
    }
}
