/*
 * Declares the asynchronous lookup of a widget's specification by name, answered through a
 * callback.
 */
package com.intuit.intuitappshelllib.widget

import com.intuit.intuitappshelllib.widget.listeners.IWidgetSpecServiceCallback

/**
 * Widget specification service interface
 */
interface IWidgetSpecService {
    fun getWidgetSpecs(widgetFqn: String, callback: IWidgetSpecServiceCallback)
}
