/*
 * Creates a new MutableLiveData for MfaViewData on each invocation, holding no value until one is
 * set.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import androidx.lifecycle.MutableLiveData
import com.intuit.fdxcore.corecomponents.authprovider.models.MfaViewData

internal object AuthProviderViewModel_mfaViewData2 : () -> MutableLiveData<MfaViewData>{
    override fun invoke(): MutableLiveData<MfaViewData> {

        return MutableLiveData()
    }
}
