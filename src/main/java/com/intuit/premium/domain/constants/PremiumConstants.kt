package com.intuit.premium.domain.constants

/**
 * Domain-layer constants for the Premium CaaS module.
 */
object PremiumConstants {
    /** Placeholder token in CTA text templates, replaced by an operation prefix. */
    const val TIER_CTA_PREFIX = "<prefix>"
}
