/*
 * Assisted factory where the caller supplies dateRange when calling create and Dagger builds the
 * SpendingFilterSpec.
 */
package com.intuit.moneyspotlights.di

import dagger.assisted.AssistedFactory

@AssistedFactory
interface ISpendingFilterSpecAssistedFactory {
    fun create(dateRange: Int): SpendingFilterSpec
}
