/*
 * Bottom sheet dialog fragment that shows a titled list of items with optional checkmarks and
 * opens fully expanded. newInstance stores its arguments in fields, and onCreateView builds the
 * adapter from them and marks the initial selection. selectedPositions is the selection state:
 * each change edits it, hands it to the adapter and then refreshes rows. The adapter is lateinit,
 * so the selection methods work only after onCreateView. The behavior is also lateinit and is set
 * only once the dialog is shown.
 */
package com.intuit.mint.designsystem.mintbottomsheet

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
import com.intuit.mint.designsystem.R

class MintBottomSheet : BaseMintBottomSheet() {

    companion object {
        @JvmStatic
        fun newInstance(
            initialSelection: String? = "",
            bottomSheetTitle: String? = "",
            bottomSheetItemList: List<BottomSheetItem>,
            shouldShowChecks: Boolean = true
        ) = MintBottomSheet().apply {
            // A null initialSelection leaves the field at its empty-string default.
            initialSelection?.let {
                this.initialSelection = it
            }
            this.bottomSheetItemList = bottomSheetItemList
            this.bottomSheetTitle = bottomSheetTitle
            this.shouldShowChecks = shouldShowChecks
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behavior is fetched on show because that is when the sheet container can be found;
        // calling collapse before this throws, since bottomSheetBehavior is lateinit.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            val backgroundView: View? =
                bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)
            backgroundView?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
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
        val view = inflater.inflate(
            R.layout.mercury_bottom_sheet, container, false
        )
        val rvBottomSheet: RecyclerView? = view.findViewById(R.id.mercury_bottom_sheet_list)

        bottomSheetAdapter = BottomSheetAdapter(bottomSheetItemList, shouldShowChecks)
        rvBottomSheet?.layoutManager = LinearLayoutManager(activity)
        rvBottomSheet?.adapter = bottomSheetAdapter
        // selectedPositions starts empty, so this toggle adds the position the adapter reports for
        // initialSelection.
        updateSelectionStatusAtPosition(initialSelection)
        val bottomSheetHeaderView: TextView? = view.findViewById(R.id.mercury_bottom_sheet_title)
        bottomSheetHeaderView?.text = bottomSheetTitle
        return view
    }

    private var bottomSheetTitle: String? = null
    override fun collapse() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private lateinit var bottomSheetAdapter: BottomSheetAdapter
    private var bottomSheetItemList: List<BottomSheetItem> = listOf()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var initialSelection = ""
    var selectedPositions = mutableListOf<Int>()
    private var shouldShowChecks: Boolean = true

    /**
     * Multi-select toggle: with selectedPositions [2], a selection at position 2 leaves []; one at
     * position 4 gives [2, 4].
     */
    fun updateSelectionStatusAtPosition(selection: String) {
        val position = bottomSheetAdapter.getPositionForBottomSheet(selection)
        if (selectedPositions.contains(position)) {
            removePositionFromSelected(position)
        } else {
            addPositionToSelected(position)
        }
    }

    private fun addPositionToSelected(position: Int) {
        selectedPositions.add(position)
        bottomSheetAdapter.setCheckedPositions(selectedPositions)
        // Only the toggled row changes, so only that row is redrawn.
        bottomSheetAdapter.notifyItemChanged(position)
    }

    private fun removePositionFromSelected(position: Int) {
        selectedPositions.remove(position)
        bottomSheetAdapter.setCheckedPositions(selectedPositions)
        bottomSheetAdapter.notifyItemChanged(position)
    }

    /**
     * Single-select: the whole list is replaced by one position, and all rows are refreshed
     * because the previously checked rows are not tracked individually.
     */
    fun changePositionSelected(selection: String) {
        selectedPositions = mutableListOf(bottomSheetAdapter.getPositionForBottomSheet(selection))
        bottomSheetAdapter.setCheckedPositions(selectedPositions)
        bottomSheetAdapter.notifyDataSetChanged()
    }
}
