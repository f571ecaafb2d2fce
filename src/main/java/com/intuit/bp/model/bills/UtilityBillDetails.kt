package com.intuit.bp.model.bills

/**
 * Utility bill details description.
 */
@Suppress("unused")
class UtilityBillDetails : BillDetails() {

    /**
     * Service fee amount.
     */
    var value: Double? = null

}
