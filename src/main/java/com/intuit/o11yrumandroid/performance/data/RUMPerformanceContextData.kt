/*
 * Groups host app, widget and realm info with a source string; every field is mutable and
 * nullable.
 */
package com.intuit.o11yrumandroid.performance.data

data class RUMPerformanceContextData (
    var hostAppInfo: HostAppInfo? = null,
    var widgetInfo: WidgetInfo? = null,
    var realmInfo: RealmInfo? = null,
    var source: String? = null,
)
