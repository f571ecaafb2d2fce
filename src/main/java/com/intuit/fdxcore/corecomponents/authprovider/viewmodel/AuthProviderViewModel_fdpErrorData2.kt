/*
 * Acts as a no-argument function that creates a new SingleLiveEvent carrying FdpErrorDetails on
 * every call, starting with no value.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent

internal object AuthProviderViewModel_fdpErrorData2 : () -> SingleLiveEvent<FdpErrorDetails>{
    override fun invoke(): SingleLiveEvent<FdpErrorDetails> {

        return SingleLiveEvent()
    }
}
