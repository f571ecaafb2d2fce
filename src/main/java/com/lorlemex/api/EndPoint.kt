/*
 * Resolves a numeric service type to a URL for a given identity environment. get picks the branch
 * by environment and hands the type to prod, which matches it against the Type constants. Both
 * steps throw RuntimeException for any case they do not cover, so a caller gets either a URL or an
 * exception, never null. The object keeps no state, and its calls need no particular order.
 */
package com.lorlemex.api

import com.intuit.spc.authorization.dto.IdentityEnvironment

/**
 * Contains environment-specific endpoints.
 */
object EndPoint {

    /**
     * Only the environment picks the branch here and the type is not checked. With a non-PROD
     * environment, any type, valid or not, fails with the environment message; with PROD, a bad
     * type fails inside prod.
     */
    fun get(
        env: IdentityEnvironment,
        type: Int,
    ): String = when (env) {
        IdentityEnvironment.PROD -> EndPoint.prod(type)
        else -> throw RuntimeException("No Tokenization on $env")
    }

    /**
     * Maps each Type value to a fixed string. For example, Type.CREDIT (13) returns the credit
     * host, while an Int with no branch, such as 27, falls to the else and throws.
     */
    private fun prod(type: Int): String = when (type) {
        Type.TOKEN -> "https://api.vendor.example"
        Type.BILL_PAY -> "https://billpayapi.finance.vendor.example"
        Type.MINT -> "https://app.vendor.example"
        Type.IUS -> "https://accounts.platform.vendor.example"
        Type.MAS -> "https://appsvc.product.example"
        Type.PFM -> "https://app.finance.vendor.example"
        Type.SHELL -> "https://mobileshell.vendor.example"
        Type.SMART_LINK -> "https://smartlinks.vendor.example"
        Type.VAULT -> "https://vault.api.vendor.example"
        Type.APPOINTMENT -> "https://contactappointments.api.vendor.example"
        Type.CRM -> "https://crmservices.api.vendor.example"
        Type.APP_PERSONALISATION -> "https://apppersonalization.api.vendor.example"
        Type.CREDIT -> "https://credit.finance.vendor.example"
        Type.SELF_EMPLOYED -> "https://selfemployed.vendor.example"
        Type.DELEGATION -> "https://prodelegation.api.vendor.example"
        // Most entries are bare hosts, but this one and the beacon, schema and support entries
        // below are complete addresses of one resource, such as a JSON file or a page, rather than
        // bases for further paths.
        Type.APPD_ANALYTICS -> "https://analytics.api.appdynamics.com/events/publish/mmPerformanceMetrics"
        Type.BUP_OFFERS -> "https://beyonduserpaid.api.vendor.example"
        Type.CPS -> "https://contentpersonalization.api.vendor.example/"
        Type.PREQUAL -> "https://prequaloffers.api.vendor.example"
        Type.INSIGHTS -> "https://consumerinsights.api.vendor.example"
        Type.TURBO_INTERVIEW -> "https://interview.api.vendor.example"
        Type.MORTGAGE_REFI_BEACON_CONFIG ->
            "https://cdn.vendor.example/automated-beaconing/home-loan-refinance-full/analytics.json"
        Type.MORTGAGE_PURCHASE_BEACON_CONFIG ->
            "https://cdn.vendor.example/automated-beaconing/home-loan-purchase/analytics.json"
        Type.MORTGAGE_REFI_BEACON_CONFIG_V2 ->
            "https://cdn.vendor.example/automated-beaconing/home-loan-refinance-full/analytics_v2.json"
        Type.MORTGAGE_PURCHASE_BEACON_CONFIG_V2 ->
            "https://cdn.vendor.example/automated-beaconing/home-loan-purchase/analytics_v2.json"
        Type.FDP_ORCHESTRATOR -> "https://fdporchestrator.api.vendor.example"
        Type.PREMIUM_DYNAMIC_EVENTING_CONFIG ->
            "https://cdn.vendor.example/automated-beaconing/premium-beaconing/premium_beaconingV2.json"
        Type.BEACONING_SCHEMA_CONFIG ->
            "https://cdn.vendor.example/automated-beaconing/automated-beaconing-schemas/smartmoney_widget_expanded.json"
        Type.OHH_CONFIG -> "https://app.vendor.example/support/en-us"
        Type.MARKETPLACE_BEACON_CONFIG ->
            "https://cdn.vendor.example/automated-beaconing/marketplace-beaconing/MarketplaceBeaconing_V2.json"
        else -> throw RuntimeException("No prod url set for type=$type")
    }

    /**
     * These are the Int keys that get and prod accept. The values are not contiguous, and a
     * constant only resolves if prod has a matching branch; otherwise a lookup with it throws.
     */
    object Type {
        const val TOKEN = 1
        const val BILL_PAY = 2
        const val MINT = 3
        const val IUS = 4
        const val MAS = 5
        const val PFM = 6
        const val SHELL = 7
        const val SMART_LINK = 8
        const val VAULT = 9
        const val APPOINTMENT = 10
        const val CRM = 11
        const val APP_PERSONALISATION = 12
        const val CREDIT = 13
        const val SELF_EMPLOYED = 14
        const val DELEGATION = 15
        const val APPD_ANALYTICS = 16
        const val BUP_OFFERS = 17
        const val CPS = 18 // content personalization service
        const val PREQUAL = 19
        const val INSIGHTS = 20
        const val TURBO_INTERVIEW = 21
        const val MORTGAGE_REFI_BEACON_CONFIG = 22
        const val MORTGAGE_PURCHASE_BEACON_CONFIG = 23
        const val MORTGAGE_REFI_BEACON_CONFIG_V2 = 24
        const val MORTGAGE_PURCHASE_BEACON_CONFIG_V2 = 25
        const val FDP_ORCHESTRATOR = 26
        /**
         * The value 27 is skipped, so a constant's value does not match its position in this list.
         */
        const val PREMIUM_DYNAMIC_EVENTING_CONFIG = 28
        const val PREMIUM_BEACONING_CONFIG = 29
        const val BEACONING_SCHEMA_CONFIG = 30
        const val OHH_CONFIG = 31
        const val MARKETPLACE_BEACON_CONFIG = 32
    }
}
