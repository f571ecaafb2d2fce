package com.intuit.bp.model.payments

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The type property is read from and written to the JSON field "status", so renaming it does not
 * change the wire name. Incoming values must match the enum constant names.
 */
@Suppress("unused")
class PaymentStatus : Serializable {
    /**
     * The payment status description.
     */
    var description: String? = null

    /**
     * The payment status type.
     */
    @SerializedName("status")
    var type: Type? = null

    /**
     * Payment status type.
     */
    enum class Type {
        /**
         * Successful result
         */
        SUCCESS,
        /**
         * Error result
         */
        FAILURE,
        /**
         * Cancelled result
         */
        CANCELED,
        /**
         * Refunded transaction
         */
        REFUNDED,
        /**
         * Payment is already processing
         */
        PROCESSING,
        /**
         * Order is in error state. Transaction is unknown status
         */
        EXCEPTION,
        /**
         * Initial order created and was not processed
         */
        INITIATED
    }
}
