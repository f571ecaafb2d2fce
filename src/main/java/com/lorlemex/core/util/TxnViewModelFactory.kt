/*
 * Builds the transaction notes and tags view models for a ViewModelProvider and gives each one the
 * change listener that was passed to the factory.
 */
package com.lorlemex.core.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.core.txn.mercury.viewmodel.TxnNotesViewModel
import com.lorlemex.core.txn.mercury.viewmodel.TxnTagsViewModel
import com.lorlemex.core.txn.mercury.viewmodel.TxnTagsViewModelBulkUpdate

class TxnViewModelFactory(private val dataListener: OnTxnChangedListener?) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried in order with isAssignableFrom, so a requested supertype of
        // TxnNotesViewModel gets a notes model, and any unrelated class throws
        // IllegalArgumentException.
        return when {
            modelClass.isAssignableFrom(TxnNotesViewModel::class.java) -> dataListener?.let {
                TxnNotesViewModel(it)
            } as T
            modelClass.isAssignableFrom(TxnTagsViewModel::class.java)
            -> dataListener?.let { TxnTagsViewModel(it) } as T
            modelClass.isAssignableFrom(TxnTagsViewModelBulkUpdate::class.java)
            -> dataListener?.let { TxnTagsViewModelBulkUpdate(it) } as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
