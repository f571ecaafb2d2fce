package com.intuit.beyond.library.marketplace.views

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around the items of an offers list: sideMargin (dp) on the left and right of every
 * item, verticalSpacingHeight (dp) below every item but the last.
 */
open class ItemDecorators : RecyclerView.ItemDecoration() {

    var sideMargin: Int = 0
    var verticalSpacingHeight: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val metrics = view.resources.displayMetrics
        val side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideMargin.toFloat(), metrics).toInt()
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingHeight.toFloat(), metrics).toInt()
        outRect.left = side
        outRect.right = side
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < lastPosition) spacing else 0
    }
}
