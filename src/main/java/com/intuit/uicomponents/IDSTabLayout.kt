/*
 * Extends Material's TabLayout so that, after the first layout pass, each tab's title and icon
 * take fonts, sizes and selected/unselected colors from theme attributes. The constructor
 * registers a one-shot global layout listener that walks the tabs and passes each child view to a
 * text or an icon styling helper. Colors become two-entry ColorStateLists built on the shared
 * colorState array, and the color getters read the theme again on every access.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

open class IDSTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = R.attr.idsTabStyle) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Pairs state sets with colors by index: the first entry matches views that are not selected,
     * and the empty entry matches all others, so the selected color is always given second.
     */
    private val colorState: Array<IntArray>

    init {

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first makes the styling run only once, on the tabs that exist at
                // the first layout pass.
                this@IDSTabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                for (tabIndex in 0 until tabCount) {
                    updateTabView(this@IDSTabLayout.getTabAt(tabIndex)!!)
                }
            }
        })
        // Assigned after the listener is registered, which works because the listener reads it
        // only later, during layout.
        colorState = arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf())
    }

    /**
     * Updates the children icon, text font and color.
     * To update other attributes, color, height, margin, padding, etc, use wrapping layout.
     */
    private fun updateTabView(tab: Tab) {
        val tabViewChildCount = tab.view.childCount
        for (childIndex in 0 until tabViewChildCount) {
            val tabViewChild = tab.view.getChildAt(childIndex)
            // Only direct children of the tab view are inspected: a TextView gets typography and
            // tint, an ImageView gets size and tint, and any other view is left alone.
            if (tabViewChild is TextView) {
                updateTextTypographyDesignData(tabViewChild)
            } else if (tabViewChild is ImageView) {
                updateIconImageViewSize(tabViewChild)
                updateIconTint(tabViewChild)
            }
        }
    }

    private fun updateTextTypographyDesignData(tabTextView: TextView) {
        IDSBaseDesignData.setTypography(tabTextView,
                R.attr.ids_tabs_tab_title_default_color, R.attr.ids_tabs_tab_title_default_font, 0,
                R.attr.ids_tabs_tab_title_default_font_size, R.attr.ids_tabs_tab_title_default_font_weight,
                R.attr.ids_tabs_tab_title_default_line_height)
        // Called after setTypography so that this state-based color list is the last text color
        // set on the view.
        updateTextTint(tabTextView)
    }

    private fun updateTextTint(tabTextView: TextView) {
        tabTextView.setTextColor(ColorStateList(colorState,
                intArrayOf(unselectedTextColor, selectedTextColor)))
    }

    private fun updateIconImageViewSize(tabIconImageView: ImageView) {
        tabIconImageView.layoutParams.height = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_tabs_tab_icon_default_height)
        tabIconImageView.layoutParams.width = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_tabs_tab_icon_default_width)
    }

    private fun updateIconTint(tabIconImageView: ImageView) {
        tabIconImageView.imageTintList = ColorStateList(colorState,
                intArrayOf(unselectedIconColor, selectedIconColor))
    }

    /*
     * Text color
     */
    private val unselectedTextColor: Int
        get() = IDSBaseDesignData.getThemedColor(context, R.attr.ids_tabs_tab_title_default_color)

    private val selectedTextColor: Int
        get() = IDSBaseDesignData.getThemedColor(context, R.attr.ids_tabs_tab_title_selected_color)

    /*
     * Icon color
     */
    private val unselectedIconColor: Int
        get() = IDSBaseDesignData.getThemedColor(context, R.attr.ids_tabs_tab_icon_default_color)

    private val selectedIconColor: Int
        get() = IDSBaseDesignData.getThemedColor(context, R.attr.ids_tabs_tab_icon_selected_color)
}
