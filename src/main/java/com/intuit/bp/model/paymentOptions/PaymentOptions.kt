/*
 * Holds the parameters of a bill payment together with a list of candidate PaymentOption entries.
 * It can choose a default option, look one up by id and check whether any option has expired.
 * getDefaultPaymentOption, getById and isValid all read the paymentOptions list and need it to be
 * non-null. Equality and hashing cover every field; amount is compared with Double.compareTo and
 * hashed from its bits, so the two agree.
 */
package com.intuit.bp.model.paymentOptions

import com.intuit.service.model.CollectionResource
import java.util.Collections
import java.util.Date
import java.util.LinkedList

class PaymentOptions : CollectionResource() {
    var billID: String? = null
    var paymentMethodID: String? = null
    var amount: Double = 0.toDouble()
    var scheduleDate: Date? = null
    var scheduleStartDate: Date? = null
    var timingType: PaymentOption.TimingType? = null
    var serviceLevel: PaymentOption.ServiceLevel? = null
    var paymentOptions: List<PaymentOption>? = ArrayList()

    /**
     * Returns the smallest option by PaymentOption's natural ordering. When a due date is given,
     * only options whose estimated delivery falls on or before that date are considered, and the
     * whole list is used if none qualify. Options with no delivery date never qualify. An empty
     * list makes Collections.min throw NoSuchElementException.
     */
    fun getDefaultPaymentOption(dueDate: Date?): PaymentOption {
        if (dueDate == null) {
            return Collections.min(paymentOptions!!)
        } else {
            val options = LinkedList<PaymentOption>()
            for (paymentOption in paymentOptions!!) {
                if (paymentOption.estimatedDeliveryDate != null && !paymentOption.estimatedDeliveryDate!!.after(dueDate)) {
                    options.add(paymentOption)
                }
            }

            return if (!options.isEmpty()) Collections.min(options) else Collections.min(paymentOptions!!)

        }
    }

    fun getById(id: String): PaymentOption? {
        for (paymentOption in paymentOptions!!) {
            if (id == paymentOption.id) {
                return paymentOption
            }
        }
        return null
    }

    // Checks the list if any expiration time has expired
    val isValid: Boolean
        get() = isValid(paymentOptions)

    /**
     * Returns false as soon as any option's expirationTime is earlier than the current time; an
     * empty list counts as valid.
     */
    fun isValid(paymentOptions: List<PaymentOption>?): Boolean {
        val now = Date()
        for (paymentOption in paymentOptions!!) {
            if (now.after(paymentOption.expirationTime)) {
                return false
            }
        }

        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as PaymentOptions?

        if (that!!.amount.compareTo(this.amount) != 0) return false
        if (billID != that.billID) return false
        if (paymentMethodID != that.paymentMethodID) return false
        if (scheduleDate != that.scheduleDate) return false
        if (scheduleStartDate != that.scheduleStartDate) return false
        if (timingType != that.timingType) return false
        if (serviceLevel != that.serviceLevel) return false
        return paymentOptions == that.paymentOptions

    }

    override fun hashCode(): Int {
        var result = billID?.hashCode() ?: 0
        result = 31 * result + (paymentMethodID?.hashCode() ?: 0)
        var temp: Long
        // Folds the high and low halves of amount's bit pattern, so amounts that compareTo treats
        // as equal, including NaN, hash alike.
        temp = java.lang.Double.doubleToLongBits(amount)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + (scheduleDate?.hashCode() ?: 0)
        result = 31 * result + (scheduleStartDate?.hashCode() ?: 0)
        result = 31 * result + (timingType?.hashCode() ?: 0)
        result = 31 * result + (serviceLevel?.hashCode() ?: 0)
        result = 31 * result + (paymentOptions?.hashCode() ?: 0)
        return result
    }
}
