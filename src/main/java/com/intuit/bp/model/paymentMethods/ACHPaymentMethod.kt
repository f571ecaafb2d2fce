package com.intuit.bp.model.paymentMethods

/**
 * Represents an available ACH payment method that can be selected for origination of a payment. Account configuration information is
 * available for knowledgeable partners who prefer to display the information to their users and not use the Validation API.
 */
class ACHPaymentMethod : PaymentMethod() {
    /**
     * Banking account type
     */
    var bankingAccountType: BankingAccountType? = null

    /**
     * Banking account types
     */
    enum class BankingAccountType {
        /**
         * Only these three account types exist; bankingAccountType stays null until one is set.
         */
        CHECKING, SAVING, MONEY_MARKET
    }

}
