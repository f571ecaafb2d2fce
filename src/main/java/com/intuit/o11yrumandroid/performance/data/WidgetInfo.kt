/*
 * Holds an optional widget id and version, both null by default.
 */
package com.intuit.o11yrumandroid.performance.data

data class WidgetInfo(
    val widgetId: String? = null,
    val widgetVersion: String? = null,
)
