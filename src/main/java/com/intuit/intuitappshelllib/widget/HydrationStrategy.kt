package com.intuit.intuitappshelllib.widget

import com.google.gson.annotations.SerializedName

/**
 * Hydratation strategy enum used for widget configuration
 * Deserialization supports multiple values
 */
enum class HydrationStrategy(private val value: Int) {
    /**
     * Gson reads either spelling for each constant; the int value plays no part in JSON.
     */
    @SerializedName(value = "qbo", alternate = ["QBO"])
    qbo(0),
    @SerializedName(value = "ius", alternate = ["IUS"])
    ius(1),
    @SerializedName(value = "none", alternate = ["None"])
    none(2);

    companion object {
        /**
         * Returns correct enum for supported hydration strategy; blank input maps to none,
         * unknown values to null
         */
        @JvmStatic
        fun fromValue(stringValue: String?): HydrationStrategy? {
            // Null or blank input means none; an unrecognised spelling returns null rather than a
            // default.
            return if (stringValue.isNullOrBlank()) {
                none
            } else when (stringValue) {
                "qbo", "QBO" -> {
                    qbo
                }
                "ius", "IUS" -> {
                    ius
                }
                "none", "None" -> {
                    none
                }
                else -> null
            }
        }
    }
}
