package com.intuit.beyond.library.common.interfaces

/**
 * Parameterless callback asking the listener to reset its view-tracking state.
 */
interface OnResetViewTracking {
    fun onResetViewTracking()
}
