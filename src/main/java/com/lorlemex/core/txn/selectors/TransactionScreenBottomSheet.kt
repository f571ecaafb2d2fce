/*
 * Shows a list of strings in a bottom sheet with one entry pre-highlighted, and forwards the
 * user's pick to the caller. The caller must call setCurrentItemSelected before the view is
 * created, because initialiseView reads that value and hands it to the adapter. A click on a row
 * reaches onItemSelected through the adapter, closes the sheet and passes the string and its
 * position to the ItemSelectionListener. Any dismissal, whether from a pick or not, also notifies
 * the optional DismissListener.
 */
package com.lorlemex.core.txn.selectors

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.txn.selectors.adapters.TransactionPopUpAdapter

class TransactionScreenBottomSheet(
    val accountList: ArrayList<String>,
    val listener: ItemSelectionListener,
    val onDismissListener: DismissListener? = null
) : BottomSheetDialogFragment(), TransactionPopUpAdapter.OnItemClickListener {

    /**
     * Reading this before setCurrentItemSelected has run throws, so the sheet cannot be shown
     * without a selection.
     */
    private lateinit var currentItemSelected: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mint_account_selector_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView()
    }

    private fun initialiseView() {
        // This runs from onViewCreated, so the fragment's view already exists here.
        view!!.run {
            // The selection is set on this same adapter before any row is bound, so the matching
            // row can be highlighted during its first bind.
            findViewById<RecyclerView>(R.id.accountsRecyclerView).adapter =
                TransactionPopUpAdapter(this@TransactionScreenBottomSheet.context, this@TransactionScreenBottomSheet, accountList)
            (findViewById<RecyclerView>(R.id.accountsRecyclerView).adapter as TransactionPopUpAdapter).setCurrentSelection(
                currentItemSelected
            )
            findViewById<RecyclerView>(R.id.accountsRecyclerView).layoutManager =
                LinearLayoutManager(this@TransactionScreenBottomSheet.context)

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onPopUpDismiss()

    }

    interface ItemSelectionListener {
        fun onItemSelected(item: String, position: Int)
    }

    /**
     * Closing the sheet also leads to onDismiss, so a pick fires both the selection callback and
     * onPopUpDismiss.
     */
    override fun onItemSelected(content: String, position: Int) {
        dismiss()
        listener.onItemSelected(content, position)
    }

    interface DismissListener {
        fun onPopUpDismiss()
    }

    fun setCurrentItemSelected(currentItemSelected: String) {
        this@TransactionScreenBottomSheet.currentItemSelected = currentItemSelected
    }
}
