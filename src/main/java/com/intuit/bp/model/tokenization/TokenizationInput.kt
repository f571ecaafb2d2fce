package com.intuit.bp.model.tokenization

/**
 * The card number, and the CVV when there is one, sent to be tokenized; both stay null until
 * assigned.
 */
class TokenizationInput {
    var cardNumber: String? = null
    var cvvNumber: String? = null
}
