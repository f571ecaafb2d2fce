/*
 * Helper functions for the prequalification results screens, held in a stateless object. They turn
 * prequal Offer models into BUPOffer display objects, format SSNs, build the advertiser-disclosure
 * header and pick partner logos. They also handle offer clicks. On a click, performPQOfferClick
 * builds tracking properties through addPrequalSegmentTrackingCustomProperties, sends the logging
 * and Segment events, then opens the redirect url and reports the choice to PreQualController. The
 * code reads shared singletons (PartnerApplicationFormInstance, PreQualController, StyleConfig)
 * but keeps no state of its own.
 */
package com.intuit.beyond.library.prequal

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Header
import com.intuit.beyond.library.prequal.models.Image
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Partner
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentPreQual
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler

import java.net.URL

object PrequalUtils {

    /**
     * Maps a stored value back to the key of the option holding it, e.g. options [key "CA", value
     * "California"] with "California" give "CA". When no option matches, or the field has no
     * options, the input comes back unchanged, so "Texas" stays "Texas".
     */
    fun getKeyFromMappingContextValue(field: Field, mappingContextValue: String?): String? {
        val matchedKey =
            field.options?.firstOrNull { it.value == mappingContextValue }?.key // match the option by its value and return its key
        return if (matchedKey != null) matchedKey else mappingContextValue
    }

    // if shouldMask is true then a 4 character SSN is fully masked, a 5 to 9 character SSN
    // keeps only the characters after the fifth one and a longer one its last four
    // e.g. ••• - •• - 1234
    @JvmStatic
    fun formatSSN(ssn: String?, shouldMask: Boolean): String {
        // A null ssn gives an empty string. When masked, "123456789" becomes "••• - •• - 6789",
        // and "123-45-6789" too.
        return buildString {
            ssn?.let {
                if (shouldMask) {
                    val tempSSN = when (it.length) {
                        4 -> "••••"
                        in 5..9 -> "••• - •• - ${it.substring(5)}"
                        in 10..Int.MAX_VALUE -> "••• - •• - ${it.takeLast(4)}"
                        else -> it
                    }
                    append(tempSSN)
                } else {
                    // Unmasked input is appended exactly as given, with no dashes inserted.
                    append(it)
                }
            }
        }
    }

    // Logs and tracks the offer click, then opens the offer's redirect url
    @JvmStatic
    fun performPQOfferClick(
        context: FragmentActivity?,
        applicationId: String,
        type: String,
        offerId: String,
        redirectUrl: String?,
        offerCtaText: String?,
        shouldHydrateUrl: Boolean = false,
        offer: BUPOffer? = null,
        position: String? = null,
        offerViewId: String? = null,
        isPLmarketplace: Boolean
    ) {
        // The input action event is logged only when a partner application form instance exists;
        // otherwise just the Segment event below is sent.
        PartnerApplicationFormInstance.getInstance()?.let {
            val workflowName = it.workflowName ?: "Null_Workflow_Name"
            LoggingUtil.trackInputActionEvent(
                context, "${workflowName}_congrats",
                "prequal_results", workflowName, "Click", "Screen",
                "select", offerCtaText, null, offerId
            )
        }

        val segmentTrackingProperties = addPrequalSegmentTrackingCustomProperties(offer?.apr, offer?.monthlyPayment, offer?.loanAmount,
                offer?.partner, offer?.id, offer?.loanTenor?.toString())

        // The marketplace flag chooses both the tracked object name and the sender name, so
        // personal loans and credit cards are reported separately.
        val objectName = if (isPLmarketplace) "personal_loan" else "credit_cards"
        val senderName = if (isPLmarketplace) SegmentEvent.EventSenderName.prequal_marketplace else SegmentEvent.EventSenderName.prequal_single_partner

        trackSegmentPreQual(
            context, SegmentEvent.ActionValue.clicked, SegmentEvent.ObjectValue.offer, objectName, senderName,
            SegmentEvent.UiAction.clicked, SegmentEvent.UiObject.button, offerCtaText, position, offerId,
            "results", segmentTrackingProperties, offerViewId, offerProvider = offer?.partner?.name, offer = offer)

        // With a null redirect url the click is still tracked, but nothing is opened and the
        // controller is not notified.
        redirectUrl?.let {
            if (shouldHydrateUrl) {
                OfferUtils.launchHydratedUrl(context, it)
            } else {
                OfferUtils.launchUrl(context, it)
            }
            PreQualController.getInstance().notifyOfferCtaSelected(applicationId, type, offerId, it)
        }
    }



    @JvmStatic
    fun formatBUPOfferForPrequalResults(offer: Offer?, advertiserDisclosure: Tooltip? = null): BUPOffer? {
        return offer?.let {
            // Benefits are read by position: the first is the estimated offer text, the second the
            // promo text and the third the expiration text. Any missing position gives null.
            BUPOffer(
                gaDisplayText = it.title,
                gaActionText = it.cta?.label,
                estimatedOfferText = it.benefits?.getOrNull(0)?.text,
                promoOfferText = it.benefits?.getOrNull(1)?.text,
                offerExpirationText = it.benefits?.getOrNull(2)?.text,
                previewUrl = it.imageSources?.getOrNull(0)?.url,
                actionUrl = with(com.intuit.beyond.library.prequal.utils.PrequalUtils) { it.getClickUrl() },
                isSponsored = false,
                shouldHydrateUrl = with(com.intuit.beyond.library.prequal.utils.PrequalUtils) { it.shouldHydrateUrl() },
                topLabelText = it.labels?.getOrNull(0),
                advertiserDisclosure = advertiserDisclosure?.text,
                messages = it.messages,
                partner = it.partner,
                cta = it.cta,
                monthlyPayment = it.monthlyPayment,
                apr = it.apr,
                loanTenor =it.loanTenor,
                loanAmount = it.loanAmount,
                id = it.id,
                type = it.type,
                isPrequalOffer = true

            )

        }
    }

    /**
     * Inflates the header into parent only when the header has a tooltip and safeLet is given both
     * its label and text; otherwise the result is null. Because attachToParent is true, the
     * inflated root is already added to parent when this returns.
     */
    @JvmStatic
    fun setAdvertiserDisclosure(header: Header?, parent: ViewGroup?, context: Context?): OffersTabHeaderViewHolderBinding? {
        var headerViewHolderBinding: OffersTabHeaderViewHolderBinding? = null
        header?.tooltip?.let {
            safeLet(it.label, it.text) {dl, dt ->
                headerViewHolderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        com.intuit.beyond.library.R.layout.offers_tab_header_view_holder, parent, true)


                headerViewHolderBinding?.apply {
                    style = StyleConfig.config.styles
                    colorBackground = Color.WHITE

                    tvAdvertiserDisclosure.setOnClickListener {
                        OfferUtils.showAdvertiserDisclosureDialog(context, dl, dt, dl, null)
                    }

                    // Padding is cleared and a 16dp bottom margin is set on the root, then
                    // requestLayout applies the changed margin.
                    tvAdvertiserDisclosure?.setPadding(0, 0, 0, 0)
                    tvNumResults?.setPadding(0, 0, 0, 0)
                    (root as? LinearLayout)?.layoutParams.apply {
                        (this as? LinearLayout.LayoutParams)?.setMargins(0, 0, 0,  UiUtils.dpToPixels(context, 16f).toInt())
                    }
                    root.requestLayout()
                }
            }
        }
        return headerViewHolderBinding
    }

    /**
     * Logos are 40dp high with wrapped width, and the image comes from a bundled drawable chosen
     * by the partner key.
     */
    @JvmStatic
    fun setLogoImage(context: Context?, imageView: ImageView?, imageSources: List<ImageSource>?, partner: String?) {
        safeLet(context, imageView, imageSources) {con, iv, sources ->
            iv.requestLayout()
            iv.layoutParams.height = SPPUtils.dpToPixels(con, 40f).toInt()
            iv.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            var tempDrawable: Drawable? = null

            when(partner) {
                "marcus" -> tempDrawable = AppCompatResources.getDrawable(con, R.drawable.marcus)
                "upgrade" -> tempDrawable = AppCompatResources.getDrawable(con, R.drawable.upgrade)
                "amex" -> {
                    // For amex the logo is loaded from the svg/android image source, using that
                    // source's height in dp, or 0 when it has none. The early return skips
                    // setImageDrawable, which would otherwise overwrite the loaded image with
                    // null.
                    sources.findImageUrl("svg","android")?.let { imageSource ->
                        iv.layoutParams.height = SPPUtils.dpToPixels(con, imageSource.height?.toFloat() ?: 0f).toInt()
                        iv.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        UiUtils.loadImage(con, imageSource.url, iv)
                        return@safeLet
                    }
                }
                "sofi" -> tempDrawable = AppCompatResources.getDrawable(con, R.drawable.sofi)
                "quickenLoans" -> tempDrawable =  AppCompatResources.getDrawable(con, R.drawable.quicken_loans)
                "honestDollar" -> tempDrawable = AppCompatResources.getDrawable(con, R.drawable.honest_dollar)
                else -> iv.visibility = View.GONE
            }
            iv.setImageDrawable(tempDrawable)
        }

    }


    /**
     * Returns the first source whose type and resolution both match, or null when none does or the
     * list is null.
     */
    fun <T : List<ImageSource>> T?.findImageUrl(type: String?, resolution: String?): ImageSource? {
        return this?.firstOrNull {
            it.type == type && it.resolution == resolution
        }
    }
    /**
     * Same lookup as findImageUrl, but for images matched by name only.
     */
    fun <T: List<Image>> T?.findImage(type: String?): Image? {
        return this?.firstOrNull {
            it.name == type
        }
    }

    @JvmStatic
    fun hydrateWebUrl(context: FragmentActivity?, targetURL: String?, completionHandler: RetrieveWebSessionHydrationUrlCompletionHandler) {
        // The call goes ahead only when the application context is an ApplicationContext with an
        // authorization client; otherwise nothing happens and completionHandler is never called.
        // URL throws MalformedURLException for a string it cannot parse.
        safeLet(context, targetURL) {con, url ->
            val applicationContext = con.applicationContext
            val authorizationClient = (applicationContext as? ApplicationContext)?.authorizationClient
            authorizationClient?.retrieveWebSessionHydrationUrlAsync(URL(url), "", con, completionHandler)
        }
    }

    @JvmStatic
    fun addPrequalSegmentTrackingCustomProperties(apr: Float?, monthlyPayment: Float?, loanAmount: Float?, partner: Partner?, offerId: String?, term: String? = null): Map<String, String>? {
        // Only non-null values become entries, and floats use toString. For example, apr 5.99f
        // with offerId "x" gives offer_apr "5.99" and offer_id "x".
        val customProperties: MutableMap<String, String> = mutableMapOf()
        apr?.let { customProperties.put("offer_apr", it.toString()) }
        monthlyPayment?.let { customProperties.put("offer_payment", it.toString()) }
        loanAmount?.let { customProperties.put("offer_amount", it.toString()) }
        partner?.name?.let {customProperties.put("offer_provider", it) }
        offerId?.let { customProperties.put("offer_id", it) }
        term?.let { customProperties.put("offer_term", it) }
        // An empty map is returned as null so that callers pass no custom properties at all.
        return if (customProperties.isEmpty()) null else customProperties
    }

    @JvmStatic
    fun View.hideSoftKeyboard() {
        // Hides the keyboard for the window this view is attached to, using its window token and
        // no flags.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
