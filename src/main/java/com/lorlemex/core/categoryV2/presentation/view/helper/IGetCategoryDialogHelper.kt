/*
 * Contract for choosing which DialogFragment class the caller should create.
 */
package com.lorlemex.core.categoryV2.presentation.view.helper

import androidx.fragment.app.DialogFragment

interface IGetCategoryDialogHelper {
    fun getDialog(): Class<out DialogFragment>
}
