/*
 * Reads a one-shot flag from saved state: it returns true only once, because the key is removed
 * after a true read.
 */
package com.lorlemex.core.settings

import android.os.Bundle

object CommonUtils {
    fun isNotFromAppKillRestore(savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState?.getBoolean("ARG_NOT_FROM_APPKILL_RESTORE") == true) {
            savedInstanceState.remove("ARG_NOT_FROM_APPKILL_RESTORE")
            return true
        }
        return false
    }
}
