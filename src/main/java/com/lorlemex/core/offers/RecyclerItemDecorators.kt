/*
 * Gives every RecyclerView item equal left and right offsets, 4 pixels unless setSideMargin
 * changes them; top and bottom keep what the superclass sets.
 */
package com.lorlemex.core.offers

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

open class RecyclerItemDecorators : RecyclerView.ItemDecoration {

    private var margin = 4

    constructor() {}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.left = margin
        outRect?.right = margin
    }

    /**
     * Takes pixels; items already shown pick up the new value at their next layout.
     */
    fun setSideMargin(margin:Int){
        this.margin = margin;
    }

}
