/*
 * Requests provider details for a credential set, then blocks on the IO dispatcher until the
 * provider detail LiveData holds a value. It starts the OAuth edit/fix-credential flow only if
 * that value is a Success. The credential set id passed on comes from AppManager, not from the
 * credSetId parameter.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.utils.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthProviderViewModel.AuthProviderViewModel_invokeEditFixCredBeforeProviderDetailsOAuth1(credSetId: String, providerId: String, token: String){
    withContext(Dispatchers.IO) {

        invokeProviderDetails(credSetId, providerId)
        // Wait for the providerDetails to be initialized...
        while (_providerDetailLiveData.value == null) {
            // Each pass only logs a warning; the loop exits only once
            // _providerDetailLiveData.value becomes non-null, and AppManager and its sandbox must
            // exist or the assertions throw.
            AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                LogLevelType.warn,
                "Looping until providerDetails is initialized",
                AppManager.getInstance()!!.additionalInfo
            )
        }
    }

    // Any non-Success result, such as an error, ends the call without starting the OAuth flow.
    if (_providerDetailLiveData.value is ApiResult.Success) {
        invokeEditFixCredentialOAuth(token,(_providerDetailLiveData.value as ApiResult.Success<Any>).data as ProviderDetailModel,AppManager.getInstance()!!.credSetId)
    }
}
