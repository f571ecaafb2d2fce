/*
 * Shows a selectable list of BottomSheetItem entries under a header title in a Mint bottom sheet.
 * newInstance stores the items, title and initial selection in fields. onCreateView builds a
 * BottomSheetAdapter from them and marks the matching row as checked. The dialog's show listener
 * captures the sheet's behavior and expands it, and collapse later hides the sheet through that
 * same behavior.
 */
package com.intuit.beyond.library.marketplace.views.fragments.legacy

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.intuit.beyond.library.R
import com.intuit.beyond.library.marketplace.adapters.BottomSheetAdapter
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem

import kotlin.jvm.JvmStatic

class BottomSheetFragment : BaseMintBottomSheet() {
    private var initialSelection: String = ""
    /**
     * This is assigned only in the show listener. collapse therefore throws
     * UninitializedPropertyAccessException if it is called before the dialog is shown, or if no
     * design_bottom_sheet view was found.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var bottomSheetItemList: List<BottomSheetItem> = arrayListOf()
    private var bottomSheetTitle: String? = null
    private lateinit var bottomSheetAdapter: BottomSheetAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog: BottomSheetDialog? = dialogInterface as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.apply {
                bottomSheetBehavior = BottomSheetBehavior.from(this)
                // Setting STATE_EXPANDED on show opens the sheet at full height rather than at its
                // peek height.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.bottom_sheet_menu, container, false)
        val bottomSheetRecyclerView = view.findViewById<RecyclerView>(
            R.id.bottom_sheet_recycler_view
        )

        bottomSheetAdapter =
            BottomSheetAdapter(
                bottomSheetItemList
            )
        bottomSheetRecyclerView?.apply {
            layoutManager = LinearLayoutManager(
                this@BottomSheetFragment.activity
            )
            adapter = bottomSheetAdapter
        }

        // The adapter is asked for the row matching initialSelection. That row is stored as the
        // checked position and rebound, so the preselected item appears checked when the list
        // first shows.
        val positionForBottomSheet = bottomSheetAdapter.getPositionForBottomSheet(initialSelection)
        bottomSheetAdapter.setLastCheckedPosition(positionForBottomSheet)
        bottomSheetAdapter.notifyItemChanged(positionForBottomSheet)

        // A null title leaves the header empty. The ?. skips this step when the layout has no
        // bottomSheetHeader.
        view.findViewById<TextView>(R.id.bottomSheetHeader)?.text = bottomSheetTitle


        return view
    }

    override fun collapse() {
        // This hides the sheet completely instead of collapsing it to its peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    companion object {
        @JvmStatic
        fun newInstance(
            initialSelection: String? = "",
            bottomSheetTitle: String? = "",
            bottomSheetItemList: List<BottomSheetItem>
        ): BottomSheetFragment {
            return BottomSheetFragment().apply {
                // A null initialSelection keeps the field's default value, while a null title is
                // stored as null.
                initialSelection?.let {
                    this.initialSelection = it
                }
                this.bottomSheetItemList = bottomSheetItemList
                this.bottomSheetTitle = bottomSheetTitle
            }
        }
    }

}
