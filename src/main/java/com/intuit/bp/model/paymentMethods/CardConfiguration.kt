package com.intuit.bp.model.paymentMethods

import com.intuit.bp.model.profile.Profile
import java.util.Locale

/**
 * Information associated with a payment method that has been configured for debit or credit card payment processing
 */
class CardConfiguration : Configuration() {
    /**
     * Vaulted token ID that represents the card's account holder and card-on-file
     */
    var tokenId: String? = null

    /**
     * Card expiration month
     */
    var expirationMonth: String? = null

    /**
     * Card expiration year
     */
    var expirationYear: String? = null

    /**
     * The payment method holder's profile [com.intuit.bp.model.profile.Profile]
     */
    var holderProfile: Profile? = null

    /**
     * Validation reference of the card
     */
    var validationRef: ValidationReference? = null

    /**
     * Set card expiration month
     *
     * @param expirationMonth card expiration month
     */
    fun setExpirationMonth(expirationMonth: Int) {
        // Pads to two digits with ASCII digits whatever the default locale, e.g. 3 becomes "03"
        // and 12 stays "12"; there is no range check, so 123 becomes "123".
        this.expirationMonth = String.format(Locale.US, "%02d", expirationMonth)
    }

    /**
     * Set card expiration year
     *
     * @param expirationYear card expiration year
     */
    fun setExpirationYear(expirationYear: Int) {
        // There is no padding or range check, so 7 is stored as "7".
        this.expirationYear = Integer.toString(expirationYear)
    }
}
