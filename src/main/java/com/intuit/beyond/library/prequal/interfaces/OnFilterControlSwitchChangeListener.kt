/*
 * Single callback that reports the new on or off state of a switch.
 */
package com.intuit.beyond.library.prequal.interfaces

interface OnFilterControlSwitchChangeListener {
    fun  onSwitchChanged(isSwitchOn: Boolean)
}
