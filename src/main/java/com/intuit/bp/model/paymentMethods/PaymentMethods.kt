package com.intuit.bp.model.paymentMethods

import com.intuit.service.model.CollectionResource

/**
 * Payment method config represents all of the user payment methods in the banking platform
 */
class PaymentMethods : CollectionResource() {
    /**
     * The list of payment methods represented by
     * [com.intuit.bp.model.paymentMethods.PaymentMethod]
     */
    var paymentMethods: List<PaymentMethod> = ArrayList()
}
