/*
 * Produces a new SingleLiveEvent for AuthFragmentIDSButton values each time it is called, so every
 * caller gets its own event holder.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent

internal object AuthProviderViewModel_primaryButton2 : () -> SingleLiveEvent<AuthProviderViewModel.AuthFragmentIDSButton>{
    override fun invoke(): SingleLiveEvent<AuthProviderViewModel.AuthFragmentIDSButton> {

        return SingleLiveEvent()
    }
}
