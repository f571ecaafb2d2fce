/*
 * Holds entitlement fields as nullable values: two use enum types from com.intuit.v4.type and the
 * rest are strings.
 */
package com.intuit.subscriptions.core.models

import com.intuit.v4.type.Subscription_Definitions_EntitlementStatusEnum
import com.intuit.v4.type.Subscription_Definitions_ServiceStatusEnum

/**
 * Every field defaults to null, so callers can set any subset by name.
 */
data class Entitlement(
    val flavor: String? = null,
    val entitlementEndDate: String? = null,
    val realmId: String? = null,
    val serviceStatus: Subscription_Definitions_ServiceStatusEnum? = null,
    val partnerId: String? = null,
    val source: String? = null,
    val offeringId: String? = null,
    val status: Subscription_Definitions_EntitlementStatusEnum? = null
)
