/*
 * Pairs each severity with the text style and icon that Validation uses. Constant names must match
 * the asset's severity string exactly.
 */
package com.intuit.player.android.cg.assets.validation

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.intuit.player.android.cg.assets.R

enum class ValidationSeverity(@StyleRes val style: Int, @DrawableRes val icon: Int) {
    error(R.style.Text_Validation_Error, R.drawable.ic_error),
    warning(R.style.Text_Validation_Warning, R.drawable.ic_warning)
}
