/*
 * Callback interface for reporting a chosen filter, as a string, to a listener.
 */
package com.intuit.beyond.library.offersTab

interface OnFilterInteractionListener {
    fun onFilterInteraction(filter: String)
}
