/*
 * Receives a filter's name, chosen amount range, switch state and offer count when its action
 * button is pressed.
 */
package com.intuit.beyond.library.prequal.filter

interface OnFilterCTAClickListener {
    fun onFilterCTAClicked(filterName: String,
                           startingAmount: Int? = null,
                           endingAmount: Int? = null,
                           isSwitchOn: Boolean,
                           offerNumbers: Int?)
}
