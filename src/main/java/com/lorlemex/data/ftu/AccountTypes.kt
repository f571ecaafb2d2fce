/*
 * Describes one account-type option from JSON: its icon, label, bank account type, an array of
 * account type strings and its Navigation.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccountTypes : Serializable {
    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("bankAccountType")
    @Expose
    var bankAccountType: String? = null

    @SerializedName("accountType")
    @Expose
    var accountType: Array<String>? = null
        /**
         * Only reflection-based deserialization or this class can assign accountType, so other
         * code can only read it.
         */
        private set

    @SerializedName("navigation")
    @Expose
    var navigation: Navigation? = null
}
