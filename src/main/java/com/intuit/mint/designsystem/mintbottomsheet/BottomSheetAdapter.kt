/*
 * Feeds a list of BottomSheetItem rows into a RecyclerView, inflating one row layout per holder
 * and handing each holder its item, position, checked positions and check-icon flag.
 */
package com.intuit.mint.designsystem.mintbottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R

class BottomSheetAdapter(
    private val bottomSheetList: List<BottomSheetItem>,
    private var shouldShowChecks: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions drawn as checked; empty until setCheckedPositions is called.
     */
    private var selectedPositions: List<Int> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mercury_bottom_sheet_row, parent, false)
        return BottomSheetViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BottomSheetViewHolder) {
            // The item is looked up by adapterPosition with getOrNull, so a position outside the
            // list gives null and the holder then only updates its checked state.
            holder.bind(
                bottomSheetList.getOrNull(
                    holder.adapterPosition
                ), position, selectedPositions, shouldShowChecks
            )
        }
    }

    override fun getItemCount(): Int {
        return bottomSheetList.size
    }

    /**
     * Linear scan for the first item whose text equals selection, e.g. texts [A, B, B] with "B"
     * gives 1; no match gives -1.
     */
    fun getPositionForBottomSheet(selection: String): Int {
        for ((position, bottomSheetItem) in bottomSheetList.withIndex()) {
            if (selection == bottomSheetItem.text) {
                return position
            }
        }
        return -1
    }

    /**
     * Only stores the list; rows already bound show the new checks once they are bound again.
     */
    fun setCheckedPositions(positions: List<Int>) {
        selectedPositions = positions
    }
}
