/*
 * Resource carrying one available amount, which stays null until it is set.
 */
package com.intuit.bp.model.paymentMethods

import com.intuit.service.model.BaseResource

class AvailableFunds : BaseResource() {

    /**
     * The available amount.
     */
    var amount: Double? = null

}
