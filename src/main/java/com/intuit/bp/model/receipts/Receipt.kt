/*
 * Holds one payment receipt as a plain mutable model: payment status, the linked payment option,
 * biller configuration, payment method and bill, the money amounts, and the schedule and delivery
 * dates. Every property is a var with a default, so a receipt can be created with no arguments and
 * filled in field by field.
 */
package com.intuit.bp.model.receipts

import com.intuit.bp.model.CurrencySymbol
import com.intuit.bp.model.billers.BillerConfiguration
import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.paymentMethods.PaymentMethod
import com.intuit.bp.model.paymentOptions.PaymentOption
import com.intuit.bp.model.payments.PaymentStatus
import com.intuit.service.model.BaseResource

import java.util.Date

class Receipt : BaseResource() {

    var status: PaymentStatus? = null
    var notes: String? = null
    var paymentOptionRef: PaymentOption? = null
    var billerConfigurationRef: BillerConfiguration? = null
    var paymentMethodRef: PaymentMethod? = null
    var paidBillDetails: Bill? = null
    var billRef: String? = null
    /**
     * amount and feeAmount are non-null and start at 0.0, but rewardAmount stays null until it is
     * set, so a missing reward can be told apart from a zero one.
     */
    var amount: Double = 0.0
    var feeAmount: Double = 0.0
    var rewardAmount: Double? = null
    var currency: CurrencySymbol? = null
    var scheduledDate: Date? = null
    var deliveryMethod: BillerConfiguration.DeliveryMethod? = null
    var estimatedDeliveryDate: Date? = null
    var fundsDeductionDate: Date? = null
    var cancelableBy: Date? = null
    var type: Type? = null
    var purposeOfPayment: String? = null
    var isOwe: Boolean? = null

    enum class Type {
        USER_GENERATED, SYSTEM_GENERATED
    }
}
