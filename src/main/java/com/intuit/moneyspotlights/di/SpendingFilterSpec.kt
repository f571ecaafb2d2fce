/*
 * Holds a date-range count given at creation through assisted injection. Each read of
 * filterSpecWithRange builds a new FilterSpec from that count.
 */
package com.intuit.moneyspotlights.di

import com.lorlemex.data.util.FilterSpec
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class SpendingFilterSpec @AssistedInject constructor(
    @Assisted private val dateRange: Int
) {
    val filterSpecWithRange: FilterSpec
        get() = FilterSpec.createSpendingFilterSpec(dateRange)
}
