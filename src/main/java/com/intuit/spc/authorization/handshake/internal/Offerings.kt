/*
 * Holds fixed offering ID strings for known apps and answers per-offering questions about them.
 * The predicate helpers match an ID against one or two constants, ignoring case. Product maps an
 * ID to a short referrer-group code with an exact, case-sensitive comparison. There is no state;
 * every member is a constant or a function of the given ID alone.
 */
package com.intuit.spc.authorization.handshake.internal

/**
 * List of known offeringIds
 */
object Offerings {
    // Turbo
    const val turboOfferingId = "Intuit.tax.openplatformnativeapps.turboandroid"

    // Mint
    const val mintOfferingId = "Intuit.ifs.mint.2"

    // TurboTax
    const val turboTaxOfferingId = "intuit.cg.turbotax_universal_android"

    // TurboTax Canada
    const val turboTaxCanadaOfferingId = "Intuit.filing.turbotaxcanadaandroid"

    // TSheets
    const val tsheetsOfferingId = "Intuit.qbshared.tsheets"

    // TSheets, Android
    const val tsheetsAndroidOfferingId = "Intuit.qbshared.tsheets.android"

    // QuickBooks Money, Android
    const val quickbooksMoneyOfferingId = "Intuit.payments.apps.qbmoneyandroid"

    // QuickBooks Payroll, Android
    const val quickbooksPayrollOfferingId = "Intuit.platform.iopm.iopmclientandroid"

    // QuickBooks
    const val quickbooksOfferingId = "Intuit.sbg.qbm.qbmandroid"

    // QuickBooks Self-Employed, Android
    const val quickbooksSelfEmployedOfferingId = "Intuit.smallbusiness.qbself-employed.qbse.android"

    // Zero Paper
    const val quickbooksZeroPaperOfferingId = "Intuit.smallbusiness.quickbookszeropaper.android"

    // GoPayment, Android
    const val quickbooksGoPaymentOfferingId = "Intuit.sbg.gp.gpandroid"

    // Authorization client demo app
    const val authorizationClientDemoOfferingId = "Intuit.tax.ctodevdemoapps.ctodevdemoapp-android"

    /**
     * True only for the US and Canadian TurboTax IDs, ignoring case; isUnitedStatesTaxOffering
     * narrows this to the US ID.
     */
    fun isTaxOfferingId(offeringId: String): Boolean {
        return offeringId.equals(
            turboTaxOfferingId,
            ignoreCase = true
        ) || offeringId.equals(
            turboTaxCanadaOfferingId,
            ignoreCase = true
        )
    }

    fun isUnitedStatesTaxOffering(offeringId: String): Boolean {
        return offeringId.equals(
            turboTaxOfferingId,
            ignoreCase = true
        )
    }

    /**
     * Only the TSheets Android ID and the Mint ID qualify; the plain TSheets ID does not.
     */
    fun canUseLocalAuthenticationOnNetworkFailure(offeringId: String): Boolean {
        return offeringId.equals(
            tsheetsAndroidOfferingId,
            ignoreCase = true
        ) || offeringId.equals(
            mintOfferingId,
            ignoreCase = true
        )
    }

    /**
     * Returns a value only for the Mint ID, matched ignoring case, so callers must handle null for
     * every other offering.
     */
    fun getNnlFallbackSignature(offeringId: String): String? {
        // Only Mint has an NNL fallback signature.
        if (!offeringId.equals(mintOfferingId, ignoreCase = true)) {
            return null
        }

        // A single fixed hex-encoded string, returned as is with no parsing here.
        return "30820248308201b102044b9585ea300d06092a864886f70d0101040500306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d4d6f756e7461696e20566965773111300f060355040a13084d696e742e636f6d3111300f060355040b13084d696e742e636f6d3111300f060355040313084d696e742e636f6d301e170d3130303330383233313930365a170d3337303732343233313930365a306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d4d6f756e7461696e20566965773111300f060355040a13084d696e742e636f6d3111300f060355040b13084d696e742e636f6d3111300f060355040313084d696e742e636f6d30819f300d06092a864886f70d010101050003818d0030818902818100e84650dfb93e192af542f8ee36912e51f7315d27c5860dc3a80899263d06f51d088fe446daeaecb127488c7611a6814dfed4ffd9b8c4635ac15f3609d28975264c1eed8acf29fcdfad87d94af81793963c294b915d083624a57d4b0cec5fc8f16d459d355440c24f62d07519b44114c8d4b987d1e2b08cb5e0d28106ed2f0f810203010001300d06092a864886f70d010104050003818100658f7ee80001e5fecaa4300464b4018e2c3b923d36e25214eaa163e16ee5b463e4ac91169b5d9efde969ec73318a2c038dfaa4cffd53e7b41543d35a7c8daf8e7a07cf4411e90f358c912282d571879bf01810d59656176899f49ceccd0ee4ae6cdc0318436faa423da09bcb81e310f73937a5048738565e6fd94e81c3e1b4c0"
    }

    /**
     * Each product pairs its offering ID with a referrer-group code, and several products share a
     * code. For example, all five QuickBooks entries other than Zero Paper use "qb".
     */
    enum class Product(val offeringId: String, val productReferrerGroup: String) {
        MINT(mintOfferingId, productReferrerGroup = "mt"),
        T_SHEETS(tsheetsAndroidOfferingId, productReferrerGroup = "ts"),
        TURBO(turboOfferingId, productReferrerGroup = "tb"),
        TURBOTAX(turboTaxOfferingId, productReferrerGroup = "tt"),
        /**
         * TurboTax Canada reuses the US code "tt", so the code alone cannot tell the two apart.
         */
        TURBOTAX_CANADA(turboTaxCanadaOfferingId, productReferrerGroup = "tt"),
        QUICKBOOKS(quickbooksOfferingId, productReferrerGroup = "qb"),
        QUICKBOOKS_SELF_EMPLOYED(quickbooksSelfEmployedOfferingId, productReferrerGroup = "qb"),
        QUICKBOOKS_MONEY(quickbooksMoneyOfferingId, productReferrerGroup = "qb"),
        QUICKBOOKS_PAYROLL(quickbooksPayrollOfferingId, productReferrerGroup = "qb"),
        QUICKBOOKS_GO_PAYMENT(quickbooksGoPaymentOfferingId, productReferrerGroup = "qb"),
        QUICKBOOKS_ZERO_PAPER(quickbooksZeroPaperOfferingId, productReferrerGroup = "zp");

        companion object {
            /**
             * Uses an exact match, unlike the helpers above: "intuit.ifs.mint.2" finds no product
             * and returns null, while isTaxOfferingId-style checks ignore case. Unknown IDs also
             * give null.
             */
            fun forOfferingId(offeringId: String): String? {
                return values().firstOrNull { it.offeringId == offeringId }?.productReferrerGroup
            }
        }
    }
}
