package com.intuit.bp.model.billers

/**
 * Biller configuration that refers to the biller by a payment card token ID.
 */
class CardBillerConfiguration : BillerConfiguration() {

    /**
     * The payment card ID.
     */
    var tokenId: String? = null

}
