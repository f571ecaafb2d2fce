package com.intuit.bp.model.paymentOptions

import com.intuit.service.model.BaseResource
import java.util.Date

/**
 * A payment option represents a payment service level and timing type that can be selected for the origination of a payment
 */
class PaymentOption : BaseResource(), Comparable<PaymentOption> {
    /**
     * Payment service level of [com.intuit.bp.model.paymentOptions.PaymentOption.ServiceLevel]
     */
    var serviceLevel: ServiceLevel? = null

    /**
     * Payment timing type of [com.intuit.bp.model.paymentOptions.PaymentOption.TimingType]
     */
    var timingType: TimingType? = null

    /**
     * Estimated delivery date of when funds can be withdrawn from the payment destination
     */
    var estimatedDeliveryDate: Date? = null

    /**
     * Funds deduction date
     */
    var fundsDeductionDate: Date? = null

    /**
     * For send now payments, client should make sure that the funding payment method is valid not only when fetching the list of payment
     * options but when the user finalizes their selection. This field will be provided for send now payments as a hint.
     */
    var expirationTime: Date? = null

    /**
     * Fee to process the payment
     */
    var fee: Double? = 0.0

    /**
     * Represent the different supported payment service levels
     */
    enum class ServiceLevel {
        /**
         * Be applied only when the send now timingType is requested
         */
        DELAYED_EXPEDITE,

        /**
         * Be applied only when the send now timingType is requested
         */
        EXPEDITE,

        /**
         * Applied to both schedule or send now payments
         */
        REGULAR
    }

    /**
     * Represent the different supported payment timing types
     */
    enum class TimingType {
        /**
         * Be applied immediately after the final selection of the payment option
         */
        SEND_NOW,

        /**
         * The payment service queued for later processing. Be applied either immediately after the final selection of the payment option
         * or on receipt date.
         */
        SCHEDULE
    }

    /**
     * In the banking account implementation, payment options will be recommended when the service level is not specified by the caller.
     * This recommendation would indicate to the caller which service_level 'payment option' they can/should apply to payment creation.
     * Payment options will be returned in an ordered list with the first element in the list being the recommended one.
     */
    override operator fun compareTo(another: PaymentOption): Int {
        // Scheduled options sort after all send-now options, so a send-now option comes first when
        // one exists.
        return if (TimingType.SCHEDULE == timingType) {
            if (TimingType.SCHEDULE == another.timingType) 0 else 1
        } else if (TimingType.SCHEDULE == another.timingType) {
            -1
        } else {
            // A missing fee counts as zero, so a null fee ranks with the cheapest, e.g. null sorts
            // before 1.5.
            val fee = this.fee ?: 0.0
            val anotherFee = another.fee ?: 0.0
            // Among send-now options the lower fee comes first, e.g. 0.0 before 2.5.
            val feeCompare = fee.compareTo(anotherFee)
            if (feeCompare == 0) {
                // On equal fees the earlier delivery date wins, and an option with a date sorts
                // before one without.
                if (estimatedDeliveryDate != null) {
                    return if (another.estimatedDeliveryDate == null) {
                        -1
                    } else {
                        // Both dates are non-null at this point.
                        estimatedDeliveryDate!!.compareTo(another.estimatedDeliveryDate!!)
                    }
                }
                // Equal fees without a delivery date sort after an option that has one
                return if (another.estimatedDeliveryDate != null) 1 else 0
            }
            feeCompare
        }

    }

    /**
     * Fields are compared only after the class and BaseResource equality both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        val that = other as PaymentOption

        // Enum constants are single instances, so identity comparison matches value equality.
        if (serviceLevel !== that.serviceLevel) return false
        if (timingType !== that.timingType) return false
        // Two nulls count as equal; null and non-null do not.
        if (if (estimatedDeliveryDate != null) estimatedDeliveryDate != that.estimatedDeliveryDate else that.estimatedDeliveryDate != null)
            return false
        if (if (fundsDeductionDate != null) fundsDeductionDate != that.fundsDeductionDate else that.fundsDeductionDate != null)
            return false
        if (if (fee != null) fee != that.fee else that.fee != null) return false
        return if (expirationTime != null) expirationTime == that.expirationTime else that.expirationTime == null
    }

    /**
     * This uses the same fields as equals, so equal options always hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (serviceLevel != null) serviceLevel!!.hashCode() else 0
        result = 31 * result + if (timingType != null) timingType!!.hashCode() else 0
        result = 31 * result + if (estimatedDeliveryDate != null) estimatedDeliveryDate!!.hashCode() else 0
        result = 31 * result + if (fundsDeductionDate != null) fundsDeductionDate!!.hashCode() else 0
        result = 31 * result + if (fee != null) fee!!.hashCode() else 0
        result = 31 * result + if (expirationTime != null) expirationTime!!.hashCode() else 0
        return result
    }
}
