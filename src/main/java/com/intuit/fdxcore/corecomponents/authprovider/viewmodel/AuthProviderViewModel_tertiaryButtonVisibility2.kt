/*
 * Supplies a new MutableLiveData of Int each time invoked, holding no value initially.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import androidx.lifecycle.MutableLiveData

internal object AuthProviderViewModel_tertiaryButtonVisibility2 : () -> MutableLiveData<Int>{
    override fun invoke(): MutableLiveData<Int> {

        return MutableLiveData()
    }
}
