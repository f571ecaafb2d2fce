package com.intuit.bp.model.paymentMethods

import com.intuit.service.model.BaseResource

/**
 * Represents the result object for the [TestCardDetails][com.intuit.bp.ops.impl.PaymentMethodOps.testCardDetails] API operation
 */
class ValidationReference : BaseResource() {

    /**
     * Card test result type
     */
    var status: TestCardDetailsResultType? = null

    /**
     * Test card error type
     */
    var errorType: CardValidationErrorType? = null

    /**
     * Represents card test result type
     */
    enum class TestCardDetailsResultType {
        /**
         * Success card test result
         */
        SUCCESS,
        /**
         * Failure card test result
         */
        FAILURE,
        /**
         * Pending card test result
         */
        PENDING
    }

    /**
     * Represents card validation error type
     */
    enum class CardValidationErrorType {
        /**
         * Invalid CVV
         */
        CVV,
        /**
         * Invalid card number
         */
        CARD_NUMBER,
        /**
         * Invalid card expiration month
         */
        EXPIRATION_MONTH,
        /**
         * Invalid card expiration year
         */
        EXPIRATION_YEAR,
        /**
         * Invalid card - using sandbox card number in live environment
         */
        INVALID_TEST_MODE_CARD,
        /**
         * Declined card
         */
        CARD_DECLINED_ERROR,
        /**
         * General error
         */
        GENERAL_ERROR
    }
}
