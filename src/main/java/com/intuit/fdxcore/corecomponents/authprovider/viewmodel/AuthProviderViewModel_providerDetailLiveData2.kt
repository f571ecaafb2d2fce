/*
 * Returns a separate, empty SingleLiveEvent for ApiResult values on each call, used as a provider
 * detail result holder.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent

internal object AuthProviderViewModel_providerDetailLiveData2 : () -> SingleLiveEvent<ApiResult<Any>>{
    override fun invoke(): SingleLiveEvent<ApiResult<Any>> {

        return SingleLiveEvent()
    }
}
