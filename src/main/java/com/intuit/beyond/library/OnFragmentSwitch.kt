/*
 * Pair of hooks for pausing and resuming tracking.
 */
package com.intuit.beyond.library

interface OnFragmentSwitch {
    fun onPauseTracking()
    fun onResumeTracking()
}
