/*
 * Supplies a new, empty MutableLiveData for ApiResult values of any type each time it is invoked.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import androidx.lifecycle.MutableLiveData
import com.intuit.fdxcore.base.networking.ApiResult

internal object AuthProviderViewModel_accounts2 : () -> MutableLiveData<ApiResult<Any>>{
    override fun invoke(): MutableLiveData<ApiResult<Any>> {

        return MutableLiveData()
    }
}
