/*
 * A FrameLayout that callers fill with a provider-specific layout through
 * inflateAuthProviderBodyView, then populate. bindOAuthStepsData writes the product name into the
 * first OAuth step text. checkAndShowUniqueProviderExperience shows a banner built from provider
 * config, which requires the inflated layout to contain uniqueProviderBanner.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.getPropFromProviderConfig
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.extensions.toSpanned
import com.intuit.fdxcore.corecomponents.utils.theme.getCurrentThemeColor
import com.intuit.uicomponents.IDSBanner

class AuthProviderBodyView : FrameLayout {

    private var authProviderStep1TextDetails: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    fun inflateAuthProviderBodyView(resourceId: Int) {
        // Clears any earlier layout, so repeated calls replace the views instead of stacking them.
        removeAllViews()

        // Inflate the provider layout
        inflate(context, resourceId, this)
    }

    /**
     * Does nothing when the current layout has no first-step text view, because the lookup result
     * is used null-safely.
     */
    fun bindOAuthStepsData() {
        // Update the first step data
        authProviderStep1TextDetails = findViewById<TextView>(R.id.idx_auth_provider_step_1_text_2)
        authProviderStep1TextDetails?.apply {
            text = String.format(
                this@AuthProviderBodyView.context.getString(R.string.idx_oauth_message_step_1),
                AppManager.getInstance()!!.productName
            )
        }
    }

    /**
     * @param providerDetails: provider details holding the help section config
     */
    fun checkAndShowUniqueProviderExperience(providerDetails: ProviderDetailModel) {
        // If the config has no help-section body, nothing is changed and the banner keeps the
        // visibility set in the layout.
        val messageText = getPropFromProviderConfig("fdp.fdx.auth.launch.top.helpSection.body", providerDetails)
        messageText?.let {
            val linkText = getPropFromProviderConfig("fdp.fdx.auth.launch.top.helpSection.providerHyperlink", providerDetails)
            //Replace all occurrances of OFFERING to productName
            val modMessageText = messageText.replace("OFFERING", AppManager.getInstance()!!.productName)
            var finalMessageText: String = modMessageText
            linkText?.let {
                // The hyperlink value is read as "display text;url". Every occurrence of the
                // display text in the message becomes an HTML anchor to the trimmed url, so a ';'
                // must separate the two parts.
                if (it.length > 1) {
                    val keyValue = it.split(";")
                    val link = keyValue[0]
                    val actualLink = keyValue[1]
                    finalMessageText = modMessageText.replace(link, "<a href=\"${actualLink.trim()}\">$link</a>")
                }
            }
            val banner = findViewById<IDSBanner>(R.id.uniqueProviderBanner)
            // toSpanned turns the anchor markup into a link span. The LinkMovementMethod set below
            // makes taps on it open the link, and the links are colored with the current theme
            // color.
            banner.mMessageTextView.text = finalMessageText.toSpanned()
            banner.visibility = View.VISIBLE
            banner.mMessageTextView.movementMethod = LinkMovementMethod.getInstance()
            val uniqueProviderColor = context.getCurrentThemeColor()
            banner.mMessageTextView.setLinkTextColor(uniqueProviderColor)
        }

    }
}
