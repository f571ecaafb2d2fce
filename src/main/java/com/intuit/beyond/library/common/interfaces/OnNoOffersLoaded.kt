package com.intuit.beyond.library.common.interfaces

/**
 * Parameterless callback for the case where no offers were loaded.
 */
interface OnNoOffersLoaded {
    fun onNoOffersLoaded()
}
