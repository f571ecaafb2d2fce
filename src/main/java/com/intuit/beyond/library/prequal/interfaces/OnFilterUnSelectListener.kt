/*
 * Single no-argument callback raised when a filter is unselected.
 */
package com.intuit.beyond.library.prequal.interfaces

interface OnFilterUnSelectListener {
    fun onFilterUnselected()
}
