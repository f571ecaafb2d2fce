/*
 * Tunable settings for the events controller; every field has a default, so
 * EventControllerConfig() alone is a full configuration.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

/**
 * connectionType defaults to the string "WSS" because ConnectionType does not override toString,
 * so the enum name is used; as a plain String it accepts any text, not just enum names.
 */
data class EventControllerConfig(
    val connectionType: String = ConnectionType.WSS.toString(),
    val topicRetryDelay: Int = 2000,
    val topicRetryAttempts: Int = 1,
    val enableAutoDisconnect: Boolean = true,
    val wssRsocketClientKeepAlive: Int = 60000,
    val wssRsocketClientLifetime: Int = 180000,
    val wssConnectionRetryInterval: Int = 4000,
    val wssMaxFixedRetryAttempts: Int = 2,
    val wssMaxExpRetryAttempts: Int = 50,
    val wssFailFastRetryAttempts: Int = 4,
    val wssRejectOnFailFast: Boolean = false,
    val timeMultiple: Int = 2,
    val isDisconnectOnBackground: Boolean = true,
    val maxConnectionTimeout: Int = 5000,
    val maxAuthTimeout: Int = 5000
)
