/*
 * Returns a lazily resolved ViewModel of type VM from the owner's store, wrapping the given
 * factory lambda in a ViewModelProvider.Factory so the store creates it once and reuses it
 * afterwards.
 */
package com.intuit.iip.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal inline fun <reified VM : ViewModel> ViewModelStoreOwner.provideViewModel(
    noinline storeProducer: () -> ViewModelStore = { viewModelStore },
    noinline factory: () -> VM
): Lazy<VM> = ViewModelLazy(VM::class, storeProducer) {
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
           // Any requested class that VM can be assigned to is accepted, and other classes throw.
           if (modelClass.isAssignableFrom(VM::class.java)) {
               return factory() as T
           } else {
               throw IllegalArgumentException("Unknown ViewModel class")
           }
        }
    }
}
