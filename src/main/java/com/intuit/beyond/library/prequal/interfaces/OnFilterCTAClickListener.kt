/*
 * Single callback that carries a filter's name, switch state, offer count, FiltersAndSort and a
 * no-selection flag.
 */
package com.intuit.beyond.library.prequal.interfaces

import com.intuit.beyond.library.prequal.models.FiltersAndSort

interface OnFilterCTAClickListener {
    /**
     * startingAmount and endingAmount default to null, so callers may leave them out.
     */
    fun onFilterCTAClicked(
        filterName: String,
        startingAmount: Int? = null,
        endingAmount: Int? = null,
        isSwitchOn: Boolean,
        offerNumbers: Int?,
        filter: FiltersAndSort,
        noFilterSelected: Boolean
    )
}
