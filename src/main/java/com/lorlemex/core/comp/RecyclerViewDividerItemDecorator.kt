/*
 * Draws a divider drawable below each RecyclerView child except the last, across the list's width
 * minus its left and right padding.
 */
package com.lorlemex.core.comp

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDividerItemDecorator(mDivider: Drawable) : RecyclerView.ItemDecoration() {
    private val mDivider: Drawable = mDivider

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // No divider is drawn below the last child
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just under the child's bottom margin and is as tall as the
            // drawable's intrinsic height, e.g. child bottom 200, margin 8 and height 2 fill rows
            // 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }
    }
}
