package com.intuit.bp.model.bills

import java.util.Date

/**
 * Insurance bill details description
 */
@Suppress("unused")
class InsuranceBillDetails : FinanceBillDetails() {

    /**
     * Insurance type
     */
    var type: String? = null

    /**
     * Service fee amount.
     */
    var value: Double? = null

    /**
     * Premium fee amount.
     */
    var premium: Double? = null

    /**
     * Premium payment term.
     */
    var premiumTerm: String? = null

    /**
     * Payment coverage start date. The date when the service period starts.
     */
    var startDate: Date? = null

    /**
     * Payment coverage end date. The date when the service period ends.
     */
    var endDate: Date? = null

    /**
     * Order status
     */
    var status: String? = null

}
