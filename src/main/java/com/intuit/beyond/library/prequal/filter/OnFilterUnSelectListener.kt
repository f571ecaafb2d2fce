/*
 * Declares one callback, onFilterUnselected, that passes nothing to the listener.
 */
package com.intuit.beyond.library.prequal.filter

interface OnFilterUnSelectListener {
    fun onFilterUnselected()
}
