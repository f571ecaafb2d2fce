package com.intuit.bp.model.paymentMethods

import com.intuit.bp.model.accounts.ContentAccountReference
import com.intuit.bp.model.providers.ProviderReference
import com.intuit.service.model.BaseResource

/**
 * A payment method refers to the customer's selection to pay bills with a specific bank account, debit card or credit card.
 * There are several payment method sub-types that have attributes specific to the payment method type.
 */
abstract class PaymentMethod : BaseResource() {
    /**
     * Associated [com.intuit.bp.model.providers.ProviderReference] (AKA financial institution) reference
     */
    var providerRef: ProviderReference? = null

    /**
     * Last 4 digits of the payment method's account number
     */
    var lastDigits: String? = null

    /**
     * Current balance of the payment method
     */
    var currentBalance: Double? = null

    /**
     * The [com.intuit.bp.model.paymentMethods.PaymentMethod.Status] of the payment method with respect to the order processing flow
     */
    var status: Status? = null

    /**
     * Indicates if the payment method is linked (associated) to the provider
     */
    var isLinked: Boolean = false

    /**
     * The [com.intuit.bp.model.accounts.ContentAccountReference]. Populated when the payment method is of type
     * [com.intuit.bp.model.paymentMethods.PaymentMethod.Type.DEBIT_CARD]
     */
    var contentAccountRef: ContentAccountReference? = null

    /**
     * The [com.intuit.bp.model.paymentMethods.AvailableFunds] associated with the payment method
     */
    var availableFunds: AvailableFunds? = null

    /**
     * The payment method type defined in [com.intuit.bp.model.paymentMethods.PaymentMethod.Type]
     */
    var type: Type? = null

    /**
      * The [com.intuit.bp.model.paymentMethods.PaymentMethod.ConfigurationOptions] indicate what the partner should collect
     * at the other onboarding step to initiate configure API call
     */
    var configOptions: ConfigurationOptions? = null
    /**
      * The [com.intuit.bp.model.paymentMethods.Configuration] object that will be populated once the payment method
     * goes through the onboarding process.
     */
    var configuration: Configuration? = null

    /**
     * Payment methods can be in one of the following different status based on their state in the
     * payment processing lifecycle.
     *
     *
     *
     * Payment methods with status
     * [PaymentMethod.Status.UNVERIFIED] will be in this state prior to the verification process. Once they
     * have gone through the testing process via [com.intuit.bp.ops.impl.PaymentMethodOps.testCardDetails]
     * ,
     * their status will become
     * [Status.VERIFIED]
     */
    enum class Status {
        /**
         * A recognized, active payment method
         */
        VERIFIED,

        /**
         * A payment method that has been requested from a remote aggregation service, but its state cannot be discerned
         */
        UNVERIFIED,

        /**
         * Non-sufficient funds for payment method
         */
        NSF,

        /**
         * Payment method is blocked from originating payments
         */
        BLOCKED,

        /**
         * Payment method is invalid or cannot be determined
         */
        BAD,

        /**
         * Payment method has unapplied refunds
         */
        BAD_WITH_OWE,

        /**
         * A payment method that has been identified as not able to process payments
         */
        INVALID
    }

    /**
     * The payment instructions that must be provided by the end user for the associated payment method
     */
    enum class ConfigurationOptions {
        /**
         * A 9-digit banking number that is associated with an institution
         */
        ROUTING_NUMBER,

        /**
         * A banking account number that is associated with an banking account institution
         */
        ACCOUNT_NUMBER,

        /**
         * A banking account number, routing number and account type
         */
        ACH_DETAILS,

        /**
         * Automatically configured payment method
         */
        AUTO,

        /**
         * A credit or debit card number
         */
        CARD_DETAILS,

        /**
         * No instruction for payment method configuration
         */
        NONE
    }

    /**
     * Type defines the payment method types
     */
    enum class Type {
        /**
         * A representation of a bank account [com.intuit.bp.model.paymentMethods.ACHPaymentMethod]
         */
        ACH,

        /**
         * Represents a customer’s credit card account.
         * Can only be removed from the source (credit card provider i.e. outside of banking platform)
         */
        CREDIT_CARD,

        /**
         * Represents a customer’s bank account debit card
         */
        DEBIT_CARD
    }
}
