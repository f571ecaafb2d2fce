/*
 * Shows bottom-sheet items in a list and marks one of them as selected. Each row binds its item,
 * its position and the selected position. Callers can look up an item's index by its text and then
 * store that index with setLastCheckedPosition.
 */
package com.intuit.beyond.library.marketplace.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.marketplace.views.viewholders.legacy.BottomSheetViewHolder
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem

open class BottomSheetAdapter(private val bottomSheetList: List<BottomSheetItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * NO_POSITION (-1) means nothing is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BottomSheetViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_view_holder, parent, false)
        )
    }

    /**
     * The item is looked up by the holder's adapterPosition, not by position. getOrNull passes
     * null when that index is out of range, for example -1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BottomSheetViewHolder)?.bind(
            bottomSheetList.getOrNull(holder.adapterPosition),
            position,
            selectedPosition
        )
    }

    override fun getItemCount() = bottomSheetList.size

    /**
     * Returns the first index whose text equals selection, so with duplicate texts the earliest
     * one wins.
     */
    fun getPositionForBottomSheet(selection: String): Int {
        for ((index, item) in bottomSheetList.withIndex()) {
            if (selection == item.text) {
                return index
            }
        }
        return -1
    }

    /**
     * Only stores the index. Rows show it the next time they are bound.
     */
    fun setLastCheckedPosition(position: Int) {
        selectedPosition = position
    }
}
