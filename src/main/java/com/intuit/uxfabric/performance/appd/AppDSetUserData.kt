package com.intuit.uxfabric.performance.appd

/**
 * User data for the AppDynamics agent. AppDConfigureAgent.setUserData sends each non-null field
 * under its own key (source under "callSource"), then the additionalInfo entries.
 */
data class AppDSetUserData(
    val widgetId: String? = null,
    val platform: String? = null,
    val appName: String? = null,
    val appId: String? = null,
    val appVersion: String? = null,
    val osVersion: String? = null,
    val region: String? = null,
    val source: String? = null,
    val userId: String? = null,
    val realmId: String? = null,
    val sku: String? = null,
    val offeringId: String? = null,
    val additionalInfo: Map<String?, String?>? = null
)
