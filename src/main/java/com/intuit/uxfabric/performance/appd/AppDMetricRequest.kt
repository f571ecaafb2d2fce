/*
 * Holds one metric event's fields for AppDynamics as plain mutable properties, and @JvmField
 * exposes them as public Java fields without getters or setters. Most fields start null. The
 * interrupt flags start false and the offset starts at 0, while platform, osVersion and source
 * have fixed defaults.
 */
package com.intuit.uxfabric.performance.appd

import android.os.Build

import com.intuit.appshellwidgetinterface.sandbox.SandboxSource

import kotlin.jvm.JvmField

/**
 * Metric event reported to AppDynamics.
 */
class AppDMetricRequest{

    @JvmField
    var timerName: String? = null

    @JvmField
    var startTime: String? = null

    @JvmField
    var endTime: String? = null

    /**
     * Nullable, so an unset duration stays distinct from 0.
     */
    @JvmField
    var durationMilS: Float? = null

    @JvmField
    var widgetId: String? = null

    @JvmField
    var platform: String = "Android"

    @JvmField
    var appName: String? = null

    @JvmField
    var appId: String? = null

    @JvmField
    var appVersion: String? = null

    /**
     * Read from Build.VERSION.RELEASE when the object is created and cannot be reassigned.
     */
    @JvmField
    val osVersion: String = Build.VERSION.RELEASE

    @JvmField
    var region: String? = null

    /**
     * Defaults to the name of SandboxSource.APP; being a var, callers may replace it.
     */
    @JvmField
    var source: String = SandboxSource.APP.name

    @JvmField
    var userId: String? = null

    @JvmField
    var realmId: String? = null

    @JvmField
    var sku: String? = null

    @JvmField
    var offeringId: String? = null

    @JvmField
    var webshellName: String? = null

    @JvmField
    var eventType: String? = null

    @JvmField
    var metricType: String? = null

    @JvmField
    var interrupted: Boolean = false

    @JvmField
    var hadNetworkInterrupt: Boolean = false

    @JvmField
    var hadBackgroundInterrupt: Boolean = false

    @JvmField
    var hadNavigationInterrupt: Boolean = false

    @JvmField
    var interruptOffset: Float = 0f

    @JvmField
    var networkType: String? = null

    @JvmField
    var degraded: Boolean? = null

    @JvmField
    var ciStatus: String? = null

    @JvmField
    var widgetVersion: String? = null

    @JvmField
    var count: Int? = null

    @JvmField
    var hydrationName: String? = null

}
