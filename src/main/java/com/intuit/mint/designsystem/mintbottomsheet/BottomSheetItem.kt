/*
 * One row: its label, a click callback that receives the label, and an optional text color
 * resource.
 */
package com.intuit.mint.designsystem.mintbottomsheet

import androidx.annotation.ColorRes

class BottomSheetItem(
    var text: String,
    var onValueClick: ((String) -> Unit),
    @ColorRes var color: Int? = null
)
