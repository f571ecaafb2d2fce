/*
 * Keeps the try-again full screen dialog fragment's behavior and only swaps in the premium dialog
 * theme through getTheme.
 */
package com.intuit.mint.designsystem.dialogfragment

import com.intuit.mint.designsystem.R

class PremiumTryAgainFullScreenDialogFragment (
    listener: ITryAgainErrorDialogFragmentListener,
    title: String? = null,
    subTitle: String? = null
) : TryAgainFullScreenDialogFragment(listener, title, subTitle) {
    override fun getTheme(): Int {
        return R.style.PremiumTryAgainDialog
    }
}
