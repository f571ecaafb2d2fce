package com.intuit.beyond.library.qlmortgage.common.utils

import android.content.Context
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.nativeplayerassets.utils.DataMappingHelper
import com.intuit.nativeplayerassets.utils.PlayerUtils
import java.util.UUID

class MortgageUtils {
    companion object {
        // Lazily generated when first read
        var smFlowId: String? = null
            get() {
                if (field == null) {
                    field = UUID.randomUUID().toString()
                }
                return field
            }

        // Lazily generated when first read
        var smPurchaseFlowId: String? = null
            get() {
                if (field == null) {
                    field = UUID.randomUUID().toString()
                }
                return field
            }

        /**
         * Creates new flow id for mortgage journey
         */
        fun createNewFlowId() {
            smFlowId = UUID.randomUUID().toString()
        }

        /**
         * Creates new flow id for added purchase mortgage journey
         */
        fun createNewPurchaseFlowId() {
            smPurchaseFlowId = UUID.randomUUID().toString()
        }

        /**
         * Removes currency symbols from amounts
         * @receiver input value
         * @return value without currency symbol
         */
        fun String.removeCurrencySymbols(): String {
            return this.replace("[$,]".toRegex(), "")
        }

        /**
         * Retrieves the path between movable markup handlebars
         * @receiver string with movable markup handlebars
         * @return contents between the handlebars, or the original string if they are empty
         */
        fun String.getMortgagePath(): String {
            // "{{a.b}}" gives "a.b"; text without "{{" passes through substringAfter unchanged.
            val contentsWithBraces = this.substringAfter("{{").substringBeforeLast("}}")
            // Nested handlebars are only reported, and the outer contents are still returned.
            if (contentsWithBraces.contains("{{") && contentsWithBraces.contains("}}")) {
                val trackingEvent = TrackingEvent("mortgage_path_exception")
                trackingEvent.addProp("expressionString", this)
                EventTracker.trackEvent(null, trackingEvent)
            }
            // "{{}}" has empty contents, so the original string comes back.
            return contentsWithBraces.ifEmpty { this }
        }

        /**
         * Replaces the index placeholders with the index value
         * @receiver string with index placeholders
         * @param index - index value to insert
         * @return string with index replaced with index value
         */
        fun String.replaceIndexWithValue(index: Int?): String {
            return index?.let {
                // "._index_" must be replaced first: "a._index_.b" with 2 gives "a[2].b", not
                // "a.2.b".
                this.replace("._index_", "[${it}]").replace("_index_", it.toString())
            } ?: this
        }

        /**
         * Replaces only the plain index placeholder with the index value
         * @receiver string with index placeholders
         * @param index - index value to insert
         * @return string with index replaced with index value
         */
        fun String.replaceOnlyIndexWithValue(index: Int?): String {
            return (index?.let {
                this.replace("_index_", index.toString())
            } ?: this)
        }

        /**
         * checks if the path has handle bars
         * @receiver path
         * @return true if detected
         */
        fun String.isDataMappingPath(): Boolean {
            return this.startsWith("{{") && this.endsWith("}}")
        }

        /**
         * configures the string into the quoted text, an empty list or a string with its paths replaced
         * @receiver raw text with DSL
         */
        fun String.configureInput(): Any {
            return when {
                // "'abc'" gives "abc" with no path replacement; quotes mark literal text.
                this.startsWith("\'") && this.endsWith("\'") ->
                    this.substringBeforeLast("\'")
                        .substringAfter("\'")
                // Returns a new mutable list each time, so callers never share an instance.
                this == "[]" -> arrayListOf<Any>()
                else -> PlayerUtils.replaceAllPaths(this)
            }
        }

        /**
         * Keeps the length and shape of a value for logging while hiding content: "12ab" gives
         * "00AA".
         */
        fun String.protectPII(): String {
            return this
                .replace("[0-9]".toRegex(), "0")
                .replace("[a-zA-Z˜]".toRegex(), "A")
        }

        fun logTransformationError(
            context: Context?,
            binding: String?,
            value: String?,
            index: String?
        ) {
            val unformattedValue =
                DataMappingHelper.getPrefillDataFromPath(binding)
            val validationWrapper =
                DataMappingHelper.getValidationWrapperFromPath(binding)
            // Both the value and the prefill value are masked; the binding path and index are sent
            // unmasked.
            EventTracker.trackEventWithProps(
                context,
                "mortgage_password_transformation_error",
                mapOf(
                    "bindingPath" to binding,
                    EventConstants.Prop.VALUE to value?.protectPII(),
                    EventConstants.Prop.UNFORMATTED_VALUE to unformattedValue?.toString()?.protectPII(),
                    "validationType" to validationWrapper?.type,
                    EventConstants.Prop.INDEX to index
                )
            )
        }

        fun Double.isWhole(): Boolean {
            // 3.0 gives true; 3.5 leaves 0.5 after truncation, so it gives false.
            return this - this.toInt() == 0.0
        }
    }
}
