/*
 * Payment resource carrying its status, a payment option reference and notes.
 */
package com.intuit.bp.model.payments

import com.intuit.service.model.BaseResource

class Payment : BaseResource() {
    var status: PaymentStatus? = null
    var paymentOptionRef: String? = null
    var notes: String? = null
}
