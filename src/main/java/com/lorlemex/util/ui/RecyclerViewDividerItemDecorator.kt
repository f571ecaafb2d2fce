/*
 * Draws a divider drawable beneath each attached RecyclerView child except the last, spanning the
 * width between a fixed padding on both sides or, when none is given, the list's own left and
 * right padding.
 */
package com.lorlemex.util.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDividerItemDecorator(private val mDivider: Drawable, private val padding: Int? = null): RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = padding ?: parent.paddingLeft
        val right = parent.width - (padding ?: parent.paddingRight)
        val childCount = parent.childCount

        // The range stops at childCount - 2 so no divider follows the last child; with zero or one
        // child the range is empty and nothing is drawn.
        for (i in 0..(childCount - 2)) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }
    }
}
