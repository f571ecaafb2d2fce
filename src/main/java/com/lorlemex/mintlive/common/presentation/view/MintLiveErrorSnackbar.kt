/*
 * Builds a design-system snackbar from the given text and parent view, shows it with an error
 * icon, and displays it when show() is called.
 */
package com.lorlemex.mintlive.common.presentation.view

import android.view.View
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.lorlemex.mintlive.R

class MintLiveErrorSnackbar(text: String, parent: View) {
    private val snackbar: MintSnackbar = MintSnackbar.make(parent, text)

    init {
        snackbar.setDuration(0)
        snackbar.setIcon(R.drawable.ic_error)
        snackbar.iconTint = R.color.transparent
    }

    fun show() {
        snackbar.show()
    }
}
