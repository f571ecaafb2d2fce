/*
 * Holds one budget category's figures and derives its actual spending: without rollover it is the
 * amount as a double, and with rollover it is loaded once from the transaction store and cached in
 * the backing field.
 */
package com.lorlemex.data.mm.dto

import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.util.FilterSpec
import java.math.BigDecimal

class BudgetCatDto {

    companion object {
        const val UNDER = 1
        const val WARNING = 2
        const val OVER = 3
    }

    var categoryName: String? = null
    val budgetAmount: BigDecimal? = null
    val amount: BigDecimal? = null
    val totalAmount: BigDecimal? = null
    var status: Int? = null
    var categoryId: Long = 0
    var rollover: Boolean = false
    var performanceStatus: Int = -1

    //Computed values
    var actualSpending: Double? = null
        get() = if (!rollover) {
            amount?.toDouble()
        } else if (field == null) {
            // The filtered transaction total is negated, so a total of -120.0 gives an actual
            // spending of 120.0.
            field = -TxnDao.getInstance().getTransactionsByFilter(FilterSpec.createBudgetFilterSpec(categoryId), 0).totalAmount
            field
        } else {
            field
        }

}
