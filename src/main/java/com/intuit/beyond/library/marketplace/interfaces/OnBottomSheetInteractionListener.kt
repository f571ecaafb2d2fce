/*
 * Callback that receives a filter string from a bottom sheet interaction.
 */
package com.intuit.beyond.library.marketplace.interfaces

interface OnBottomSheetInteractionListener {
    fun onBottomSheetInteraction(filter: String)
}
