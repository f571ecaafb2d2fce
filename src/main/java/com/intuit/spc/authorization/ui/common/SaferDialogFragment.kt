package com.intuit.spc.authorization.ui.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A [DialogFragment] whose [show] does not throw when the host's state is already saved: the
 * dialog is then added allowing state loss.
 */
open class SaferDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            super.show(manager, tag)
        }
    }
}
