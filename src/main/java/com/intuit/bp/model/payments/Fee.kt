/*
 * Plain holder for a fee's name and descriptive info, both nullable.
 */
package com.intuit.bp.model.payments

class Fee {
    var feeName: String? = null
    var feeInfo: String? = null
}
