/*
 * Holds a transaction's note as LiveData, starting from the listener's transaction note or an
 * empty string, and pushes each edit to observers and back to the listener.
 */
package com.lorlemex.core.txn.mercury.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlemex.core.txn.OnTxnChangedListener

class TxnNotesViewModel(
    var dataListner: OnTxnChangedListener
) : ViewModel() {
    private val notesLiveData = MutableLiveData<String>().apply {
        if (dataListner.transaction?.userNote != null) {
            value = dataListner.transaction.userNote
        } else {
            value = ""
        }
    }

    val notes: LiveData<String>
        get() = notesLiveData

    /**
     * A null value is ignored; otherwise observers are updated before the listener.
     */
    fun updateNotesToTransaction(notesValue: String?) {
        notesValue?.let {
            setNotes(notesValue)
            dataListner.setNotes(notesValue)
        }
    }

    fun setNotes(editedNotes: String) {
        notesLiveData.value = editedNotes
    }
}
