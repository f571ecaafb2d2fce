/*
 * Feeds a list of Datum entries to a BasePieProvider. Slice amounts and names come from ui.data,
 * and transaction counts and categories come from ui.metaData. The total is summed once in init,
 * and getPercent divides by that fixed total.
 */
package com.lorlemex.core.ms.ui.comp

import com.lorlemex.core.comp.BasePieProvider
import com.lorlemex.data.ms.model.Datum

class MSSpendingPieProvider(data: List<Datum>) : BasePieProvider() {

    private var dataList: List<Datum>?
    private var totalAmount: Double

    init {
        dataList = data
        totalAmount = getTotal()
    }

    override fun getCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getPercent(index: Int): Double {
        // A missing value, or one of zero or below, gives 0%. A value of 25 out of a total of 200
        // gives 12.5.
        val value = dataList?.get(index)?.ui?.data?.value?.toString()?.toDouble() ?: 0.0
        return if (value > 0) {
            value * 100 / totalAmount
        } else {
            0.toDouble()
        }
    }

    override fun getAmount(index: Int): Double {
        return dataList?.get(index)?.ui?.data?.value?.toString()?.toDouble() ?: 0.0
    }

    override fun getTitle(index: Int): String? {
        return  dataList?.get(index)?.ui?.data?.name ?: ""
    }

    fun getNumOfTxns(index: Int): String? {
        return  dataList?.get(index)?.ui?.metaData?.numOfTxns ?: "0"
    }

    /**
     * An id such as "food_42" splits into two parts and yields 42. Any other part count or a
     * missing id yields 0, and a non-numeric second part makes toLong throw.
     */
    fun getCategoryId(index: Int): Long {
        val catString = dataList?.get(index)?.ui?.metaData?.categoryId
        val ids = catString?.split("_")
        return if ((ids != null) && (ids.size == 2)) {
            ids[1].toLong()
        } else {
            0
        }
    }

    private fun getTotal(): Double {
        var sum = 0.0
        if (dataList != null) {
            for (item in dataList as List<Datum>) {
                sum += (item.ui?.data?.value?.toString()?.toDouble() ?: 0.0)
            }
        }
        return sum
    }
}
