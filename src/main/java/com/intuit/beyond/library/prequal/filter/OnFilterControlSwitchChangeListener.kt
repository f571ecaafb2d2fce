/*
 * Receives the new on or off state of a filter's control switch.
 */
package com.intuit.beyond.library.prequal.filter

interface OnFilterControlSwitchChangeListener {
    fun onSwitchChanged(isSwitchOn: Boolean)
}
