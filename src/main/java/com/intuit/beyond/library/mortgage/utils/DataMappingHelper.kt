/*
 * Keeps the data map and schema for the current mortgage screen in process-wide companion state,
 * and reads and writes single values in that map through dot-separated paths. A ScreenData must be
 * stored with addValueBindingFromData first; until then, updates do nothing and prefill lookups
 * return null.
 */
package com.intuit.beyond.library.mortgage.utils

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.intuit.beyond.library.mortgage.objects.assets.ScreenData
import com.intuit.beyond.library.mortgage.objects.assets.ScreenSchema
import com.intuit.beyond.library.util.OfferUtils

import org.apache.commons.lang3.math.NumberUtils

class DataMappingHelper {

    companion object {
        /**
         * Shared by every caller, and replaced, not merged, by each addValueBindingFromData call.
         */
        var screenData: ScreenData? = null
        var screenSchema: ScreenSchema? = null

        private var displayedJson: String = ""

        @VisibleForTesting
        fun getDisplayedJson(): String {
            return displayedJson
        }

        fun addValueBindingFromData(data: ScreenData?) {
            screenData = data
        }

        fun addBindingFromSchema(schema: ScreenSchema?) {
            screenSchema = schema
        }

        /**
         * Walks the path one segment at a time: "a.b.c" with "42" descends into
         * dataProperties["a"]["b"] and stores c as Int 42. A missing or non-map segment makes
         * tempMap null, so the write is silently skipped, and a null value changes nothing.
         */
        fun updateDataMapFromUserInput(path: String, value: Any?) {
            var tempMap: MutableMap<String, Any?>? = screenData?.dataProperties ?: return
            val keyList: List<String> = path.split(".")
            if (value == null) return
            keyList.forEachIndexed { index, key ->
                if (index == keyList.size - 1) {
                    tempMap?.put(key, matchValueWithType(value))
                } else {
                    tempMap = tempMap?.get(key) as? MutableMap<String, Any?>
                }
            }
        }

        fun getPrefillDataFromPath(binding: String?): Any? {
            // Without a binding path the whole data map is returned
            if (binding == null) return screenData?.dataProperties
            val keyList = binding.split(".")
            var tempMap: Map<String, Any?>? = screenData?.dataProperties ?: return null
            var returnValue: Any? = null
            // The return null inside this lambda leaves the whole function, because forEachIndexed
            // is inlined; a missing or empty intermediate map therefore yields null.
            keyList.forEachIndexed { index, key ->
                if (index == keyList.size - 1) {
                    returnValue = tempMap?.get(key)
                } else {
                    tempMap = tempMap?.get(key) as? Map<String, Any?>
                    if (tempMap.isNullOrEmpty()) return null
                }
            }
            return returnValue
        }

        /**
         * Numeric strings become numbers, e.g. "42" becomes Int 42 and "4.5" becomes Double 4.5.
         * Non-string values are returned unchanged.
         */
        private fun matchValueWithType(originalValue: Any): Any? {
            val stringValue = originalValue as? String
            if (NumberUtils.isNumber(stringValue)) {
                // Tried in the order Int, Long, Double, so "3000000000" is too large for Int and
                // is stored as Long 3000000000.
                return stringValue?.toIntOrNull() ?: stringValue?.toLongOrNull()
                    ?: stringValue?.toDoubleOrNull() ?: stringValue?.toFloatOrNull()
            }
            return originalValue
        }

        @VisibleForTesting
        fun displayMapData(context: Context) {
            // Uses a plain Gson rather than the one with the mortgage adapters, and records the
            // text for getDisplayedJson before showing it.
            val hashMapText = Gson().toJson(screenData?.dataProperties)
            displayedJson = hashMapText
            OfferUtils.openGenericDialog(context, null, hashMapText)
        }

    }

}
