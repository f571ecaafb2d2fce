/*
 * Resolves a ViewModelStore lazily, calling the owner function on each invoke and returning that
 * owner's store.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
