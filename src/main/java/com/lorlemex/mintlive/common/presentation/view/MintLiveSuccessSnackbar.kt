/*
 * Builds a design-system snackbar from the given text and parent view, with a check icon and an
 * "OK" action that dismisses it. show() displays it.
 */
package com.lorlemex.mintlive.common.presentation.view

import android.view.View
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.lorlemex.mintlive.R

class MintLiveSuccessSnackbar(text: String, parent: View) {
    private val snackbar: MintSnackbar = MintSnackbar.make(parent, text)

    init {
        snackbar.setDuration(0)
        snackbar.setIcon(R.drawable.ic_mint_coach_check)
        snackbar.iconTint = R.color.transparent
        snackbar.setAction("OK") {
            snackbar.dismiss()
        }
    }

    fun show() {
        snackbar.show()
    }
}
