/*
 * Singleton service that ties the BillPayService base to the Bills model and the /payer/bills
 * sub-path, with no query added.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.bills.Bills

class BillsService private constructor(context: Context) : BillPayService<Bills>(context) {
    override fun getResourceClass(): Class<Bills> {
        return Bills::class.java
    }

    override fun getSubPath(): String {
        return "/payer/bills"
    }

    companion object {
        private var instance: BillsService? = null

        /**
         * Built once from the application context while holding a class lock; every later call
         * returns the same object.
         */
        fun getInstance(context: Context): BillsService = instance ?: synchronized(BillsService::class.java) {
            instance ?: BillsService(context.applicationContext).also {
                instance = it
            }
        }
    }
}
