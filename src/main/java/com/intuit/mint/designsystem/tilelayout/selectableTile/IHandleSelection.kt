/*
 * Declares a single callback that takes the integer position of a selection to act on.
 */
package com.intuit.mint.designsystem.tilelayout.selectableTile

interface IHandleSelection {
    fun handleSelection(position: Int)
}
