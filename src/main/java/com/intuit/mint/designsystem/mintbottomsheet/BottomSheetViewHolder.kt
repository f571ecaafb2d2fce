/*
 * Draws one bottom sheet row and wires its click. bind sets the checked flag from the selected
 * positions, then for a non-null item picks the background, check icon visibility and text color
 * by that flag. It then drops the icon and start margin when checks are off, sets the label, and
 * lets an item color override the text color. Last, it installs a row click listener that passes
 * the label to the item's callback.
 */
package com.intuit.mint.designsystem.mintbottomsheet

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.R

class BottomSheetViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val bottomSheetItemText: CheckedTextView =
        itemView.findViewById(R.id.bottom_sheet_row_title)
    private val bottomSheetItemImage: ImageView =
        itemView.findViewById(R.id.bottom_sheet_row_checked)
    private val bottomSheetRow: ConstraintLayout =
        itemView.findViewById(R.id.bottom_sheet_row)

    fun bind(
        bottomSheetString: BottomSheetItem?,
        position: Int,
        selectedPositions: List<Int>,
        shouldShowChecks: Boolean
    ) {
        // An item is checked only if its position is selected
        bottomSheetItemText.isChecked = selectedPositions.contains(position)
        // With a null item only the checked flag changes, so a recycled holder keeps the
        // background, label and listener from its previous bind.
        if (bottomSheetString != null) {
            // If we have an initial selected position, setup selected view states
            if (bottomSheetItemText.isChecked) {
                // Selected item shows the check image
                bottomSheetRow.background = ContextCompat.getDrawable(
                    bottomSheetRow.context,
                    R.drawable.mercury_bottom_sheet_background_selected
                )
                bottomSheetItemImage.visibility = View.VISIBLE
                bottomSheetItemText.setTextColor(
                    ContextCompat.getColor(
                        bottomSheetItemText.context,
                        R.color.mercury_green_01
                    )
                )
            } else {
                // Unselected items keep the check image's space but hide it
                bottomSheetRow.background = ContextCompat.getDrawable(
                    bottomSheetRow.context,
                    R.drawable.mercury_bottom_sheet_background
                )
                bottomSheetItemImage.visibility = View.INVISIBLE
                bottomSheetItemText.setTextColor(
                    Color.BLACK
                )
            }
            // Runs after the selection branch so it overrides the icon visibility set there; GONE,
            // unlike INVISIBLE, also frees the icon's space.
            if (!shouldShowChecks) {
                bottomSheetItemImage.visibility = View.GONE
                // The start margin is zeroed only when the row's params carry margins; nothing in
                // bind sets it back, so later binds of this holder keep it at zero.
                val params = bottomSheetRow.layoutParams as? ViewGroup.MarginLayoutParams
                params?.marginStart = 0
                bottomSheetRow.layoutParams = params
            }
            bottomSheetItemText.text = bottomSheetString.text
            // Applied after the selection color, so an item color wins even on a checked row,
            // which would otherwise be green.
            bottomSheetString.color?.let {
                bottomSheetItemText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        it
                    )
                )
            }

            // The callback is captured at bind time, so replacing the item's onValueClick
            // afterwards does not reach this listener, while the label is read from the item at
            // click time.
            val onValueClick = bottomSheetString.onValueClick
            // The listener sits on itemView, so a tap anywhere on the row fires it.
            InstrumentationCallbacks.setOnClickListenerCalled(itemView) {
                onValueClick(
                    bottomSheetString.text
                )
            }
        }
    }

    /**
     * Appends the label currently shown, in quotes, to the default description.
     */
    override fun toString(): String {
        return super.toString() + " '" + bottomSheetItemText.text + "'"
    }
}
