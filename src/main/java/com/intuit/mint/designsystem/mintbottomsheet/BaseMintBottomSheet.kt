/*
 * Base for bottom sheet dialog fragments that share one dialog theme and must implement collapse.
 */
package com.intuit.mint.designsystem.mintbottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.mint.designsystem.R

abstract class BaseMintBottomSheet : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.BottomSheetDialogStyle
    abstract fun collapse()
}
