/*
 * Singleton service that ties the BillPayService base to the BillsHistory model and to the bills
 * sub-path with a type=history query added.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.bills.BillsHistory

class BillsHistoryService private constructor(context: Context) : BillPayService<BillsHistory>(context) {
    override fun getResourceClass(): Class<BillsHistory> {
        return BillsHistory::class.java
    }

    override fun getSubPath(): String {
        return "/payer/bills?type=history"
    }

    companion object {
        private var instance: BillsHistoryService? = null

        /**
         * The first call builds the instance from the application context under a class lock;
         * later calls return that instance and ignore their context argument.
         */
        fun getInstance(context: Context): BillsHistoryService = instance ?: synchronized(BillsHistoryService::class.java) {
            instance ?: BillsHistoryService(context.applicationContext).also {
                instance = it
            }
        }
    }
}
