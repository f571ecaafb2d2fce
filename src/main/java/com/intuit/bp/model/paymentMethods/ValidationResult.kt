package com.intuit.bp.model.paymentMethods

/**
 * Represents the result object for the [TestCardDetails][com.intuit.bp.ops.impl.PaymentMethodOps.testCardDetails] API operation
 */
class ValidationResult {

    /**
     * Validation status
     */
    var status: Status? = null
        /**
         * The setter is private, so code outside this class can read the status but not change it.
         */
        private set

    /**
     * Validation ID
     */
    var validationID: String? = null
        /**
         * This is read-only outside this class, like status.
         */
        private set

    /**
     * Validation error
     */
    var error: Error? = null
        /**
         * This is read-only outside this class, like status.
         */
        private set

    /**
     * Represents the various validation results status
     */
    enum class Status {
        /**
         * Success validation result
         */
        SUCCESS,
        /**
         * Failure validation status
         */
        FAILURE,
        /**
         * Pending validation result
         */
        PENDING
    }

    /**
     * Represents the various validation result errors
     */
    enum class Error {
        /**
         * Invalid CVV
         */
        CVV,
        /**
         * Invalid card number
         */
        CARD_NUMBER,
        /**
         * Invalid expiration month
         */
        EXPIRATION_MONTH,
        /**
         * Invalid expiration year
         */
        EXPIRATION_YEAR,
        /**
         * Invalid test mode card
         */
        INVALID_TEST_MODE_CARD,
        /**
         * Declined card
         */
        CARD_DECLINED_ERROR,
        /**
         * General error
         */
        GENERAL_ERROR;
    }
}
