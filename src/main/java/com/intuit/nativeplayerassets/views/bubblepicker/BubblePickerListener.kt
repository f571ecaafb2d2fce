/*
 * A callback pair reporting when a picker item becomes selected or deselected.
 */
package com.intuit.nativeplayerassets.views.bubblepicker

import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem

interface BubblePickerListener {
    fun onBubbleSelected(item: PickerItem)
    fun onBubbleDeselected(item: PickerItem)
}
