/*
 * Contract for looking up a category name by id and building a date-ranged filter spec.
 */
package com.intuit.moneyspotlights.domain.usecase.transactions

import com.lorlemex.data.util.FilterSpec

interface ITransactionsUseCase {
    fun getCategoryNameById(id: Long): String?
    fun getFilterSpecWithRange(dateRange: Int): FilterSpec
}
