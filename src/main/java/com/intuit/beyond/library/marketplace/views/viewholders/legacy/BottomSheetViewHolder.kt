/*
 * Renders one bottom-sheet row as a checkable text view. bind checks the row when its position
 * equals the selected position and colours it for that state. It then applies any per-item colour
 * and wires a click that reports the item's text. The view's first background and text colours are
 * saved once per holder so that recycled rows can get them back.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.legacy

import android.view.View
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem

class BottomSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val bottomSheetItem: CheckedTextView = itemView.findViewById(R.id.bottom_sheet_item)
    /**
     * This is saved before any bind changes the view, so it holds the layout's own background. It
     * is null when the view has none, and then unselected rows get their background cleared.
     */
    private val defaultBackground = bottomSheetItem.background?.constantState
    private val defaultTextColors = bottomSheetItem.textColors

    fun bind(bottomSheetString: BottomSheetItem?, position: Int, selectedPosition: Int) {
        // This is set before the null check, so a null item still updates the checked state while
        // the earlier text and click listener stay.
        bottomSheetItem.isChecked = position == selectedPosition
        bottomSheetString?.let {
            // Only the selected row gets these colours; other rows get back the colours their
            // view started with.
            if (bottomSheetItem.isChecked) {
                bottomSheetItem.setBackgroundColor(
                    ContextCompat.getColor(
                        bottomSheetItem.context,
                        R.color.offers_lib_transparent
                    )
                )
                bottomSheetItem.setTextColor(
                    ContextCompat.getColor(
                        bottomSheetItem.context,
                        R.color.offers_lib_grey_5
                    )
                )
            } else {
                // newDrawable builds a fresh drawable for each restore instead of sharing one
                // instance between rows.
                bottomSheetItem.background = defaultBackground?.newDrawable()
                bottomSheetItem.setTextColor(defaultTextColors)
            }
            bottomSheetItem.text = it.text
            // This runs after the state branch, so an item colour wins even over grey_5 on the
            // selected row.
            it.color?.let { color ->
                bottomSheetItem.setTextColor(
                    ContextCompat.getColor(itemView.context, color)
                )
            }
            val onValueClick = it.onValueClick
            itemView.setOnClickListener { view ->
                onValueClick(it.text)
            }
        }
    }

    override fun toString(): String {
        return super.toString() + " '" + bottomSheetItem.text + "'"
    }
}
