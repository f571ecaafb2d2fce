package com.lorlemex.core.offers

/**
 * Lets a host tell an offers fragment that it is being paused or resumed.
 */
interface OffersFragmentSwitchHandler {
    fun onPauseFragment()
    fun onResumeFragment()
}
