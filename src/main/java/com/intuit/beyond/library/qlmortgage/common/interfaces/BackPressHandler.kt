package com.intuit.beyond.library.qlmortgage.common.interfaces

/** Interface used to delegate the back press handling to the fragment. */
internal interface BackPressHandler {
    /** This method will be called to notify of the BACK pressed while showing fragment. */
    fun handleOnBackPressed(): Boolean
}
