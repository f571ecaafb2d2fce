/*
 * Notes bottom sheet for bulk update that reuses the parent notes sheet and seeds its notes view
 * model with any text passed in the arguments under notes_text_value.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.core.txn.mercury.ui.views.NotesBottomSheetDialogFragment

class NotesBottomSheetForBulkUpdate(val txnChangedListener: OnTxnChangedListener? = null) :
    NotesBottomSheetDialogFragment(txnChangedListener) {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If that argument is missing or notesViewModel is null, the sheet keeps whatever notes
        // the parent set up.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Retrieve the arguments from the bundle
        arguments?.getString("notes_text_value")?.let { string -> notesViewModel?.setNotes(string) }
        return view
    }
}
