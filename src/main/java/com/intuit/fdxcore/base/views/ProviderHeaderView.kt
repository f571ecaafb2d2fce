/*
 * Header that shows a provider's logo and a formatted title. setProviderDetails stores the model,
 * so hasProviderDetails can report that one was set, and fills both views. The title and logo
 * setters can also be called on their own.
 */
package com.intuit.fdxcore.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.api.load
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel

class ProviderHeaderView(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes) {

    private val authProviderImage by lazy { findViewById<ImageView>(R.id.idx_ivProvider) }
    private val authProviderTitle by lazy { findViewById<TextView>(R.id.idx_tv_provider_title) }
    private var providerDetails: ProviderDetailModel? = null

    init {
        inflate(context, R.layout.provider_view_header_layout, this)
    }

    internal fun setProviderDetails(providerDetails: ProviderDetailModel) {
        this.providerDetails = providerDetails
        // The idx_oauth_provider_title string is used as a format pattern, with the provider name
        // as its only argument.
        setProviderTitle(context?.let {
            it.getString(R.string.idx_oauth_provider_title)
                .format(providerDetails.name)
        })
        // The circular logo is preferred. logoUrl is used only when circularLogoUrl is null, and
        // if both are null the image is left unchanged.
        providerDetails.circularLogoUrl?.let { setProviderLogo(it) }
            ?: providerDetails.logoUrl?.let { setProviderLogo(it) }
    }

    internal fun hasProviderDetails() = providerDetails != null

    internal fun setProviderTitle(title: String?) {
        if (context != null) {
            authProviderTitle.text = title
        }
    }

    internal fun setProviderLogo(logoUrl: String?) {
        // Coil loads the URL asynchronously and shows the no-logo drawable while the image loads.
        authProviderImage.load(logoUrl) {
            placeholder(R.drawable.ic_no_logo_provider)
        }
    }

    internal fun setProviderTitleVisibility(visibility: Int) {
        authProviderTitle.visibility = visibility
    }
}
