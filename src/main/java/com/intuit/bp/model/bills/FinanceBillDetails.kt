package com.intuit.bp.model.bills

/**
 * Base financial bills details structure
 */
@Suppress("unused")
abstract class FinanceBillDetails : BillDetails() {

    /**
     * Bill number
     */
    var number: String? = null

    /**
     * Bill description
     */
    var description: String? = null

}
