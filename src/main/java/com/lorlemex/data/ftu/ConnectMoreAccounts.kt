/*
 * Holds the connect-more-accounts step: its title, subtitle, the AccountTypes options to offer and
 * its Links. accountTypes is null, not empty, when the JSON omits it.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ConnectMoreAccounts : Serializable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null

    @SerializedName("accountTypes")
    @Expose
    var accountTypes: List<AccountTypes>? = null

    @SerializedName("links")
    @Expose
    var links: Links? = null
}
