/*
 * Thin delegate over two injected dependencies. The category name comes straight from the category
 * DAO, including a null when it finds none. The filter spec comes from a spending filter spec
 * object that the assisted factory creates for the given range.
 */
package com.intuit.moneyspotlights.domain.usecase.transactions

import com.intuit.moneyspotlights.di.ISpendingFilterSpecAssistedFactory
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.util.FilterSpec

import javax.inject.Inject

class TransactionsUseCase @Inject constructor(
    private val filterSpecFactory: ISpendingFilterSpecAssistedFactory,
    private val categoryDao: CategoryDao
) : ITransactionsUseCase {

    override fun getCategoryNameById(id: Long): String? {
        return categoryDao.getCategoryNameForId(id)
    }

    /**
     * Each call asks the factory for a new object built for this range, then reads its ranged
     * filter spec.
     */
    override fun getFilterSpecWithRange(dateRange: Int): FilterSpec {
        return filterSpecFactory.create(dateRange).filterSpecWithRange
    }
}
