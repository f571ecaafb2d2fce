package com.intuit.bp.model.bills

import java.io.Serializable

/**
 * Collection of different bills details
 */
@Suppress("unused")
abstract class BillDetails : Serializable {

    /**
     * Bill details type name
     */
    var name: String? = null

    /**
     * Bill details type
     */
    var billDetailsType: Type? = null


    /**
     * Kind of bill details. billDetailsType stays null until one of these is set.
     */
    enum class Type {
        UTILITY,
        LOAN,
        INSURANCE,
        CREDIT_CARD
    }

}
