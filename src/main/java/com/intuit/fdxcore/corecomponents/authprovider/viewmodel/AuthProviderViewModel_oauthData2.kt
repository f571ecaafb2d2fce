/*
 * Works as a no-argument factory returning a new SingleLiveEvent for ApiResult values of any type,
 * empty until one is posted.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent

internal object AuthProviderViewModel_oauthData2 : () -> SingleLiveEvent<ApiResult<Any>>{
    override fun invoke(): SingleLiveEvent<ApiResult<Any>> {

        return SingleLiveEvent()
    }
}
