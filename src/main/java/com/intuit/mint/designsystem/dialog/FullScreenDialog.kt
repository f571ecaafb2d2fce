package com.intuit.mint.designsystem.dialog

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose window fills the screen. Subclasses supply the content view and, through
 * getTheme, the theme of the dialog.
 */
open class FullScreenDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // The window is sized once the dialog is shown; before that it has no layout to change.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
