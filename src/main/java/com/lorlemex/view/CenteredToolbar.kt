package com.lorlemex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

import com.lorlemex.shared.R

/**
 * Toolbar subclass that horizontally centers the centered view and places the custom view at the
 * start content inset. If the centered view is too wide, it will overlap with any icons instead of
 * being cut off.
 */
class CenteredToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    private var centered: View? = null

    val centeredView: View?
        get() = centered

    fun setCenteredView(view: View) {
        // Only the latest view is tracked, so an earlier centered view stays a child but is no
        // longer centered.
        centered = view
        addView(view)
    }

    fun setCustomView(view: View) {
        // Overwrites the view's own id, since onLayout finds the custom view by this id.
        view.setId(R.id.custom_view)
        addView(view)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Super lays out first, then the centered and custom views are moved.
        super.onLayout(changed, l, t, r, b)

        children.forEach {
            if (it === centeredView) {
                forceTitleCenter(it)
            } else if (it.id == R.id.custom_view) {
                it.layout(contentInsetStart, it.top, contentInsetStart + it.width, it.bottom)
            }
        }
    }

    private fun forceTitleCenter(titleTextView: View) {
        val toolbarWidth = measuredWidth
        val textWidth = titleTextView.measuredWidth

        // Uses the full toolbar width, not the space left by icons, e.g. 1080 wide and 400 text
        // gives left 340.
        val newLeft = (toolbarWidth - textWidth) / 2
        titleTextView.layout(newLeft, titleTextView.top, newLeft + textWidth, titleTextView.bottom)
    }
}
