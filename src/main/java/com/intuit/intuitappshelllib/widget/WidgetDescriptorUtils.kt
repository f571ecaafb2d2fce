/*
 * Turns a JSON widget specification into a WidgetDescriptor with Gson and rejects it unless it
 * passes validation. Parsing and checking happen in one call: any parse exception or failed check
 * yields null, and each failure is logged with the full JSON text.
 */
package com.intuit.intuitappshelllib.widget

import android.text.TextUtils
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.widget.json.WidgetDescriptor
import com.intuit.appshellwidgetinterface.widget.json.WidgetType
import com.intuit.intuitappshelllib.Logger

object WidgetDescriptorUtils {
    private const val TAG = "WidgetDescriptorUtils"

    /**
     * Parse JSON specification using GSON.
     *
     * @param specJsonString JSON widget specification
     * @return - WidgetDescriptor - parsed JSON widget specification
     * - null - if JSON is invalid
     */
    @JvmStatic
    fun parseJSONWidgetDescriptor(specJsonString: String): WidgetDescriptor? {
        // Holds the parse result, reset to null on a parse exception or failed validation, so
        // callers only ever get null or a checked descriptor.
        var widgetDescriptor: WidgetDescriptor?
        val gson = Gson()
        try {
            widgetDescriptor = gson.fromJson(specJsonString, WidgetDescriptor::class.java)
        } catch (e: Exception) {
            widgetDescriptor = null
            Logger.logError(TAG, "Exception parsing JSON description. Full JSON string=" + specJsonString)
        }
        if (!validateWidgetDescriptor(widgetDescriptor, specJsonString)) {
            widgetDescriptor = null
        }
        return widgetDescriptor
    }

    private fun validateWidgetDescriptor(widgetDescriptor: WidgetDescriptor?, specJsonString: String): Boolean {
        // A null descriptor, as left by a failed parse, is rejected without a second log entry.
        if (widgetDescriptor == null) {
            return false
        }
        if (TextUtils.isEmpty(widgetDescriptor.id)) {
            Logger.logError(TAG, "Widget id is empty. Full widget definition: $specJsonString")
            return false
        }
        if (TextUtils.isEmpty(widgetDescriptor.main)) {
            Logger.logError(TAG, "Widget main is empty. Full widget definition: $specJsonString")
            return false
        }
        // A missing widgetType is rejected. A WEB widget also needs a platformConfiguration with a
        // non-empty hydrationStrategy and at least one supported web shell, while other types pass
        // on id and main alone.
        return if (widgetDescriptor.widgetType != null) {
            if (widgetDescriptor.widgetType == WidgetType.WEB && (widgetDescriptor.platformConfiguration == null
                            || TextUtils.isEmpty(widgetDescriptor.platformConfiguration.hydrationStrategy)
                            || widgetDescriptor.platformConfiguration.supportedWebShells.isEmpty())) {
                Logger.logError(TAG, "Widget context is empty. Full widget definition: $specJsonString")
                return false
            }
            true
        } else {
            Logger.logError(TAG, "Unsupported widget type. Full widget definition: $specJsonString")
            false
        }
    }
}
