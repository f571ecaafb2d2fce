/*
 * Holds the first-use content shown after authentication. It has a title, a subtitle, the list of
 * Intent options, and the custom-intent-confirmation, connect-account-intro and
 * connect-more-accounts screens. Every field is nullable, so any screen may be missing.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostAuth : Serializable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null

    @SerializedName("intents")
    @Expose
    var intents: List<Intent>? = null

    @SerializedName("customIntentConfirmation")
    @Expose
    var customIntentConfirmation: CustomIntentConfirmation? = null

    @SerializedName("connectAccountIntro")
    @Expose
    var connectAccountIntro: ConnectAccountIntro? = null

    @SerializedName("connectMoreAccounts")
    @Expose
    var connectMoreAccounts: ConnectMoreAccounts? = null
}
