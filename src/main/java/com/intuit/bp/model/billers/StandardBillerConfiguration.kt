/*
 * Biller configuration that adds a nullable account number to the inherited fields.
 */
package com.intuit.bp.model.billers

class StandardBillerConfiguration : BillerConfiguration() {

    /**
     * The account number.
     */
    var accountNumber: String? = null

}
