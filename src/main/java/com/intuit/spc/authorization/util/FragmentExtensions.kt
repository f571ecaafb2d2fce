/*
 * Pops the parent fragment manager's back stack, catching the IllegalStateException that
 * popBackStack throws once state is saved and logging its stack trace.
 */
@file:JvmName("FragmentExtensions")

package com.intuit.spc.authorization.util

import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.handshake.internal.Logger

internal fun Fragment.safePopParentBackStack() {
    try {
        parentFragmentManager.popBackStack()
    } catch (e: IllegalStateException) {
        Logger.getInstance().logInfo(
            "IllegalStateException popping fragment - it has already been saved - ignoring: "
                    + e.stackTrace.contentToString()
        )
    }
}
