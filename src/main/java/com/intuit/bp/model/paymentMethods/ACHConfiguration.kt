package com.intuit.bp.model.paymentMethods

/**
 * Payment method configuration for bank transfers, given by account and routing number.
 */
class ACHConfiguration : Configuration() {

    /**
     * The bank account number.
     */
    var accountNumber: String? = null
    /**
     * Bank routing number used to identify this bank at Federal Reserve.
     */
    var routingNumber: String? = null

}
