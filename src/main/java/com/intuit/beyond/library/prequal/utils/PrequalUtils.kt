/*
 * Collects helpers for the prequalification offer flow: handling an offer click, turning Offer
 * models into BUPOffer cards, building Segment property maps, and formatting or parsing form
 * values such as SSNs, dates, currency, phone numbers and ZIP codes. On a click,
 * performPQOfferClick builds property maps with the add…Properties helpers and sends one offer
 * event, chosen by a PreQualController flag. It then opens the redirect url either directly or
 * through launchHydratedUrl, which calls hydrateWebUrl and waits on an asynchronous completion
 * handler. The date helpers share dateFormatter, and the masked and unmasked date formatters
 * report parse failures through trackError before falling back to the raw input. The object holds
 * no state of its own.
 */
package com.intuit.beyond.library.prequal.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Image
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.OffersResults
import com.intuit.beyond.library.prequal.models.Partner
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.models.PreQualSmartIds
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import java.math.BigDecimal
import java.net.URL
import java.text.ParseException
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

object PrequalUtils {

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
        // Retrieve the application form instance for tracking actions
        val formInstance = PartnerApplicationFormInstance.getInstance()
        // The input-action event is sent only when a form instance exists; without one, the click
        // is still tracked below and the url still opens.
        formInstance?.let {
            // A missing workflow name falls back to a fixed placeholder, so the screen id becomes
            // "Null_Workflow_Name_congrats" instead of containing "null".
            val workflowName = it.workflowName ?: "Null_Workflow_Name"
            val viewName = "${workflowName}_congrats"

            LoggingUtil.trackInputActionEvent(
                context = context,
                screenId = viewName,
                screenTopic = "prequal_results",
                pluginName = workflowName,
                eventCategory = "Click",
                eventName = "Screen",
                clickGeneralized = "select",
                clickedText = offerCtaText,
                clickDetail1 = null,
                clickDetail2 = offerId
            )
        }

        // Add custom properties for tracking
        val customProps = PrequalUtils.addPrequalSegmentTrackingCustomProperties(
            apr = offer?.apr,
            monthlyPayment = offer?.monthlyPayment,
            loanAmount = offer?.loanAmount,
            partner = offer?.partner,
            offerId = offer?.id,
            term = offer?.loanTenor?.toString()
        )

        // The flag picks the vertical string, which is passed to the Segment event and to the v2
        // property map.
        val verticalData = if (isPLmarketplace) "personal_loan" else "credit_cards"

        val prequalV2SegmentAnalyticsProps =
            PrequalUtils.addV2PrequalSegmentProperties(verticalData, offer?.id, applicationId, offer?.partner?.name, formInstance?.workflowId)

        // Exactly one offer-selection event is sent per click, either the dynamic PL event or the
        // Segment prequal event, depending on the controller flag.
        if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
            // Handle dynamic event tracking
            handlePLDynamicEvents(
                context = context,
                tag = "Actions.PersonalLoans.OfferClick", // Track "Offer Selected" event
                dynamicEventKey = "PersonalLoanConfiguration", // Event configuration name
                additionalProps = addDynamicEventingProperties(offer?.id, applicationId,
                    "INTU-" + UUID.randomUUID(),
                    position?.toIntOrNull()?.plus(1)?.toString(),
                    offer?.partner?.name), type = TrackEvent.TYPE.click, userContent = offer // BUPOffer for segment
            )
        } else {
            // Handle actual BUP offer selection event tracking
            trackSegmentPreQual(
                context = context,
                actionValue = SegmentEvent.ActionValue.engaged,
                objectValue = SegmentEvent.ObjectValue.content,
                offerVertical = verticalData,
                eventSenderName = SegmentEvent.EventSenderName.prequal_marketplace,
                uiAction = SegmentEvent.UiAction.clicked,
                uiObject = SegmentEvent.UiObject.button,
                uiObjectDetail = offerCtaText,
                uiAccessPoint = position?.toIntOrNull()?.plus(1)?.toString(),
                objectDetail = SegmentEvent.ObjectDetail.offer.name,
                screenName = "results",
                loanDetails = customProps,
                viewId = offerViewId,
                offerProvider = offer?.partner?.name,
                offer = offer,
                additionalProperties = prequalV2SegmentAnalyticsProps
            )
        }
        // launch the redirect url and notify the controller of the selection
        redirectUrl?.let {
            // Hydrated urls are opened asynchronously once the authorization client returns the
            // session url. Plain urls open at once, so the controller may be notified before a
            // hydrated url has actually opened.
            if (shouldHydrateUrl) {
                launchHydratedUrl(context, it)
            } else {
                CommonUtil.launchUrl(context, it)
            }

            // The controller is notified only when there is a redirect url, and it receives the
            // requested url rather than any hydrated form of it.
            PreQualController.getInstance().notifyOfferCtaSelected(applicationId, type, offerId, it, context)
        }
    }

    @JvmStatic
    fun formatBUPOfferForPrequalResults(offer: Offer?, advertiserDisclosure: Tooltip? = null): BUPOffer? {
        // A null offer gives null. Missing benefits, images or labels leave the matching card
        // fields null, because getOrNull returns null past the end of each list.
        return offer?.run {
            BUPOffer(
                title = title,
                ctaText = cta?.label,
                firstBenefit = benefits?.getOrNull(0)?.text,
                secondBenefit = benefits?.getOrNull(1)?.text,
                thirdBenefit = benefits?.getOrNull(2)?.text,
                imageUrl = imageSources?.getOrNull(0)?.url,
                externalRedirectUrl = this.getClickUrl(),
                shouldHydrateUrl = this.shouldHydrateUrl(),
                offerTag = labels?.getOrNull(0),
                advertiserDisclosureText = advertiserDisclosure?.text,
                messages = messages,
                partner = partner,
                cta = cta,
                monthlyPayment = monthlyPayment,
                apr = apr,
                loanTenor = loanTenor,
                loanAmount = loanAmount,
                id = id,
                type = type,
                hasBeenTracked = hasBeenTracked ?: false,
                isPrequalOffer = true
            )
        }
    }

    fun findImageUrl(imageSources: List<ImageSource>?, type: String = "svg", resolution: String = "android"): ImageSource? {
        // By default only an image with type "svg" and resolution "android" matches. The first
        // match wins and a null list gives null.
        return imageSources?.find { it.type == type && it.resolution == resolution }
    }

    /**
     * This matches on the image name, comparing it with the given type string. The first match
     * wins, and a null type matches only an image whose name is null.
     */
    fun findImage(images: List<Image>?, type: String?): Image? {
        return images?.find {
            it.name == type
        }
    }

    @JvmStatic
    fun hydrateWebUrl(
        context: FragmentActivity?,
        targetURL: String?,
        completionHandler: RetrieveWebSessionHydrationUrlCompletionHandler
    ) {
        // The url is hydrated asynchronously and the result is handed to completionHandler. If
        // getAuthorizationClient returns null, the safe call skips the request and the handler is
        // never invoked. A string that java.net.URL cannot parse makes its constructor throw
        // MalformedURLException here.
        context.safeLet(targetURL
        ) { safeContext, safeTargetUrl ->
            ContextUtils.getAuthorizationClient(safeContext)?.retrieveWebSessionHydrationUrlAsync(
                URL(safeTargetUrl), "", safeContext, completionHandler)
        }
    }

    @JvmStatic
    fun launchHydratedUrl(context: FragmentActivity?, url: String?){
        // Nothing happens for a null url. Otherwise the handler either opens the hydrated uri or
        // logs and tracks the failure.
        url?.apply {
            hydrateWebUrl(context, url, object: RetrieveWebSessionHydrationUrlCompletionHandler{
                override fun retrieveCompleted(url: URL) {
                    val url = url.toString()

                    // An empty hydration result opens nothing.
                    if (url.isNotEmpty() || !url.isBlank()) {
                        val uri: Uri = Uri.parse(url)
                        CommonUtil.launchUri(context, uri)
                    }
                }

                override fun retrieveFailed(ex: Exception) {
                    // getTAG is called on the anonymous handler object, so the log tag comes from
                    // that object rather than from PrequalUtils.
                    Log.e(this.getTAG(), "Error with message: ${ex.message}")

                    // Track the hydration failure together with the requested url
                    val trackingEvent = TrackingEvent(EventConstants.EventName.HYDRATE_URL_ERROR)
                    trackingEvent.addProp("exceptionMessage", ex.message)
                    // Here url is the launchHydratedUrl parameter, because the shadowing val
                    // exists only inside retrieveCompleted. The event therefore records the
                    // originally requested url.
                    trackingEvent.addProp(EventConstants.Prop.WEB_URL, url)
                    EventTracker.trackEvent(context, trackingEvent)
                }
            })
        }
    }

    /**
     * Returns a truth value for whether the features marketplace should be displayed or not.
     * The flow is loaded when [isRegisteredForCs] is true or capability 100040 is supported.
     */
    fun loadMarketplacePQFragment(
        isPQNoOffersState: Boolean,
        isRegisteredForCs: Boolean,
        context: Context?
    ): Boolean {
        // The result is true only when there are offers and either registration or the capability
        // check holds. For example, isPQNoOffersState = true gives false whatever the other two
        // values are.
        val isFlag100040Enabled = ContextUtils.supports(context, 100040)

        // When the user has no results, PQ should not be picked up
        return !isPQNoOffersState && (isRegisteredForCs || isFlag100040Enabled)
    }

    @JvmStatic
    fun addPrequalSegmentTrackingCustomProperties(apr: Float?, monthlyPayment: Float?,
                                                  loanAmount: Float?, partner: Partner?,
                                                  offerId: String?, term: String? = null): Map<String, String>? {

        // A LinkedHashMap keeps keys in insertion order. Each key is written only for a non-null
        // input, so an apr of 12.5f adds "offer_apr" -> "12.5".
        val segmentTracking = LinkedHashMap<String, String>()
        // Add more properties to the segmentTracking if needed in future. The data should come as
        // function param

        apr?.let {
            segmentTracking["offer_apr"] = it.toString()
        }
        monthlyPayment?.let {
            segmentTracking["offer_payment"] = it.toString()
        }
        loanAmount?.let {
            segmentTracking["offer_amount"] = it.toString()
        }
        partner?.name?.let {
            segmentTracking["offer_provider"] = it
        }
        offerId?.let {
            segmentTracking["offer_id"] = it
        }
        term?.let {
            segmentTracking["offer_term"] = it
        }

        // When every input is null the caller gets null rather than an empty map.
        return if (segmentTracking.isEmpty()) null else segmentTracking
    }

    @JvmStatic
    fun addV2PrequalSegmentProperties(vertical: String?, offerId: String?, applicationId: String?,
                                                  partnerName: String?, workflowId: String?): Map<String, String> {

        // Unlike the custom-properties helper, this map always holds the entity type, flow id and
        // referral source, so it is never empty or null.
        val prequalSegmentV2AnalyticsProps = LinkedHashMap<String, String>()
        // Add more properties to the segmentTracking if needed in future. The data should come as
        // function param
        prequalSegmentV2AnalyticsProps["sm_entity_type"] = "prequal_offer"
        prequalSegmentV2AnalyticsProps["sm_flow_id"] = SegmentEvent.getFlowId()
        prequalSegmentV2AnalyticsProps["sm_referral_source"] = SegmentEvent.referralSource
        vertical?.let {
            prequalSegmentV2AnalyticsProps["sm_content_vertical"] = it
        }
        offerId?.let {
            prequalSegmentV2AnalyticsProps["sm_entity_id"] = it
        }
        applicationId?.let {
            prequalSegmentV2AnalyticsProps["sm_entity_parent_id"] = it
        }
        partnerName?.let {
            prequalSegmentV2AnalyticsProps["sm_partner_id"] = it
        }
        workflowId?.let {
            prequalSegmentV2AnalyticsProps["task_id"] = it
        }

        return prequalSegmentV2AnalyticsProps
    }

    // Experiment dynamic event props for the prequal module
    fun addDynamicEventingProperties(offerId: String? = null, applicationId: String? = null,
                             offerClickId: String? = null, uiAccessPoint: String? = null,
                             partnerName: String? = null): MutableMap<String, String> {

        // The flow id and referral source are always present. The other keys appear only for
        // non-null arguments, and the result is mutable so callers can add more props.
        val dynamicEventData = LinkedHashMap<String, String>()
        // Add more properties to the segmentTracking if needed in future. The data should come as
        // function param
        dynamicEventData["sm_flow_id"] = SegmentEvent.getFlowId()
        dynamicEventData["sm_referral_source"] = SegmentEvent.referralSource
        offerId?.let {
            dynamicEventData["sm_entity_id"] = it
        }
        applicationId?.let {
            dynamicEventData["sm_entity_parent_id"] = it
        }
        offerClickId?.let {
            dynamicEventData["offer_click_id"] = it
        }
        uiAccessPoint?.let {
            dynamicEventData["ui_access_point"] = it
        }
        partnerName?.let {
            dynamicEventData["offer_provider"] = it
        }
        return dynamicEventData
    }

    @JvmStatic
    fun Offer.shouldHydrateUrl(): Boolean {
        // Only an exact, case-sensitive "REDIRECT" cta action requests hydration. A missing cta
        // gives false.
        return this.cta?.action == "REDIRECT"
    }

    fun Offer.getClickUrl(): String? {
        // The cta link href takes precedence, and offerUrl is used only when the cta, its link or
        // its href is null.
        return this.cta?.link?.href ?: this.offerUrl
    }

    fun OffersResults.hasTextReplacements(): Boolean {
        // A null or empty replacements collection gives false.
        return !this.headerTextReplacements.isNullOrEmpty()
    }

    fun extractPartnerPlatformIds(sppUrl: Uri): PreQualSmartIds {
        // Each query parameter is copied only when present and non-blank. Otherwise the matching
        // PreQualSmartIds field keeps the value it was constructed with.
        return PreQualSmartIds().also {
            val intuitPartnerId = sppUrl.getQueryParameter("id")
            val workflowId = sppUrl.getQueryParameter("workflowId")
            val clickId = sppUrl.getQueryParameter("clickid")

            intuitPartnerId?.takeIf { it.isNotBlank() }?.apply {
                // Inside this String apply, it still refers to the PreQualSmartIds from also, so
                // the assignment lands on the returned object. The same holds for the two blocks
                // below.
                it.apply {
                    this.partnerId = intuitPartnerId
                }
            }
            workflowId?.takeIf { it.isNotBlank() }?.apply {
                it.apply {
                    this.workflowId = workflowId
                }
            }
            clickId?.takeIf { it.isNotBlank() }?.apply {
                it.apply {
                    this.clickId = clickId
                }
            }
        }
    }

    /**
     * @param ssn original input, 4 digit SSN or another forms of
     *        full SSN. If [ssn] is null, returns empty string.
     * @param shouldMask determines if the output should show the
     *        masked version of the first five digits with dots
     */

    @JvmStatic
    fun formatSSN(ssn: String?, shouldMask: Boolean) = StringBuilder().apply {
        ssn?.let {
            when {
                shouldMask -> {
                    // The branch is chosen by length alone, and characters are not checked to be
                    // digits.
                    when (it.length) {
                        4 -> {
                            // A four-character input is fully hidden, so the output shows no
                            // characters of the SSN.
                            append("••••")
                        }
                        in 5..9 -> {
                            // substring(5) keeps everything after the fifth character, so
                            // "123456789" becomes "••• - •• - 6789".
                            append("••• - •• - ${it.substring(5)}")
                        }
                        in 10..Int.MAX_VALUE -> {
                            // Longer forms with separators keep only the last four characters.
                            append("••• - •• - ${it.takeLast(4)}")
                        }
                        else -> {
                            // other lengths are shown unmasked
                            append(it)
                        }
                    }
                }
                else -> {
                    // Without masking the input is returned exactly as given, including any
                    // separators.
                    append(it)
                }
            }
        }
    }.toString()

    /**
     * [formatDateFromPartnerFormat]
     * @param value a string value before formatting
     * @param type DATE_OF_BIRTH is formatted masked, any other type unmasked
     * @param context context of the calling function
     */
    @JvmStatic
    @JvmOverloads
    fun formatDateFromPartnerFormat(value: String?, type: String?, context: Context? = null): String {
        // The type must equal "DATE_OF_BIRTH" exactly. Null or any other type gets the full
        // MM/dd/yyyy form.
        return when (type) {
            "DATE_OF_BIRTH" -> {
                formatDateMasked(value, context)
            }
            else -> {
                formatDateUnMasked(value, context)
            }
        }
    }

    @JvmStatic
    private fun formatDateMasked(input: String?, context: Context?): String {
        return when (input) {
            null -> {
                ""
            }
            else -> {
                try {
                    // A yyyy-MM-dd value keeps month and day and replaces the year with four dots,
                    // producing MM/dd/••••.
                    StringBuilder(dateFormatter(input, "yyyy-MM-dd", "MM/dd"))
                        .append("/••••")
                        .toString()
                } catch (ex: Exception) {
                    // Digits are replaced with dots before the value goes into the tracking event,
                    // so the raw date is not recorded. The original input is then returned
                    // unformatted.
                    trackError("formatDateMasked: Failed to format date with value: ${input.replaceNumbersWithDots()}, with exception ${ex.message}", context)
                    ex.printStackTrace()
                    input
                }
            }
        }
    }

    private fun String?.replaceNumbersWithDots(): String? {
        // Every ASCII digit becomes a dot, and other characters such as dashes are kept.
        return this?.replace(Regex("[0-9]"), "•")
    }

    @JvmStatic
    private fun formatDateUnMasked(input: String?, context: Context?): String {
        return when (input) {
            null -> {
                ""
            }
            else -> {
                try {
                    dateFormatter(input, "yyyy-MM-dd",
                        "MM/dd/yyyy")
                } catch (ex: Exception) {
                    trackError("formatDateMasked: Failed to format date with value: ${input.replaceNumbersWithDots()}, with exception ${ex.message}", context)
                    ex.printStackTrace()
                    // On a parse failure the caller gets the input back unchanged instead of an
                    // exception.
                    input
                }
            }
        }
    }

    @JvmStatic
    @Throws(ParseException::class, IllegalArgumentException::class)
    private fun dateFormatter(input: String, originalDateFormat: String,
                              targetDateFormat: String): String {
        // Both patterns use Locale.US so digits and parsing do not depend on the device locale.
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing. parse(String) reads from the start of the text and may ignore trailing
        // characters.
        return SimpleDateFormat(targetDateFormat, Locale.US).format(SimpleDateFormat(
            originalDateFormat, Locale.US).parse(input))
    }

    @JvmStatic
    fun getUnmaskedDate(value: String): String? {
        return try {
            // The value must have at least three slash-separated parts, with a four-character
            // third part. For example, a two-digit year gives null, and a string without two
            // slashes hits IndexOutOfBoundsException and also gives null.
            val dateValues = value.split("/")
            if (dateValues[2].length == 4)
                dateFormatter(value, "MM/dd/yyyy", "yyyy-MM-dd")
            else null
        } catch (ex: ParseException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    @JvmStatic
    fun getDateMappingContextValue(year: Int, month: Int, day: Int): String? {
        // The calendar comes from the default-locale date instance, so it uses the device time
        // zone. Fields not set here keep the calendar's current values.
        val calendar = SimpleDateFormat.getDateInstance().calendar
        // Calendar months are zero-based, so month 0 is formatted as "01". Leniency rolls overflow
        // forward, so day 32 of month 0 becomes the first day of the next month.
        calendar.set(year, month, day)
        return SimpleDateFormat("yyyy-MM-dd",
            Locale.US).format(calendar.time)
    }

    @JvmStatic
    fun getDate(value: String?): Date? {
        return try {
            // A null value returns null without parsing, and unparseable text also returns null.
            value?.let {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)
            }
        } catch (ex: ParseException) {
            null
        }
    }

    @JvmStatic
    fun formatFrequency(value: String?, freq: String?): String {
        // Both parts are needed. When safeLet yields null, orEmpty turns the result into "", and
        // otherwise the output is "value/freq".
        return value.safeLet(freq) { safeVal, safeFrequency ->
            StringBuilder().apply {
                append("$safeVal/$safeFrequency")
            }.toString()
        }.orEmpty()
    }

    @JvmStatic
    fun formatCurrency(value: Double?): String? {
        // NumberFormat adds US grouping and drops trailing zeros, so 1234.5 becomes "$1,234.5". A
        // null value gives null.
        return value?.let {
            StringBuilder().apply {
                append("$")
                append(NumberFormat.getNumberInstance(Locale.US).format(it))
            }.toString()
        } ?: value?.toString()
    }

    @JvmStatic
    fun formatCurrencyWithFreq(value: Long, freq: String?): String? {
        // formatCurrencyWithFreq(1200, "mo") gives "$1,200/mo". A null frequency gives an empty
        // string, not just the amount.
        return freq?.let {
            StringBuilder().apply {
                append(formatCurrency(value))
                append("/$it")
            }.toString()
        } ?: ""
    }

    @JvmStatic
    fun formatCurrency(value: Long): String {
        // Whole amounts get US grouping with no decimals, so 1500 becomes "$1,500".
        return StringBuilder().apply {
            append("$")
            append(formatNaturalNumber(value))
        }.toString()
    }

    @JvmStatic
    fun roundedValue(value: Int, roundFactor: Int): Int {
        // Integer division rounds down to a multiple of the factor, so 1234 with factor 100 gives
        // 1200. A zero or negative value or factor gives 0, which also avoids dividing by zero.
        return if (value > 0 && roundFactor > 0) {
                ((value / roundFactor) * roundFactor)
            } else {
                0
            }
    }

    @JvmStatic
    private fun formatNaturalNumber(value: Long): String {
        return NumberFormat.getNumberInstance(Locale.US).format(value)
    }

    @JvmStatic
    fun formatApr(value: Float): String? {
        return StringBuilder().apply {
            // formatFloat always yields two decimals, so 7f becomes "7.00%".
            append(formatFloat(value))
            append("%")
        }.toString()
    }

    @JvmStatic
    private fun formatFloat(value: Float): String {
        // Going through the Float's decimal string avoids binary float artifacts before rounding,
        // so 5.125f becomes "5.13" under HALF_UP.
        return BigDecimal(value.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }

    @JvmStatic
    fun formatLoanTenor(loanTenorAmount: Int): String {
        return when {
            // Only exactly 1 takes the singular, so 0 and negative counts read as "months".
            loanTenorAmount == 1 -> {
                "$loanTenorAmount month"
            }
            else -> {
                "$loanTenorAmount months"
            }
        }
    }

    @JvmStatic
    fun getFormattedZip(cleanInput: String?): String {
        return when (cleanInput) {
            null -> {
                ""
            }
            else -> {
                val inputLength = cleanInput.length
                // Input longer than five characters gets a dash after the fifth, so "123456789"
                // becomes "12345-6789". Five or fewer characters are returned as is.
                if (inputLength > 5) StringBuilder().apply {
                    append(cleanInput.substring(0, 5))
                    append("-")
                    append(cleanInput.substring(5, inputLength))
                }.toString() else cleanInput
            }
        }
    }

    @JvmStatic
    fun formatPhoneNumber(phone: String?): String {
        return when {
            phone.isNullOrBlank() -> {
                ""
            }
            else -> {
                // Characters are copied unchanged, with "(" before the first, ") " before the
                // fourth and "-" before the seventh. "5551234567" becomes "(555) 123-4567".
                val result = StringBuilder().apply{
                    append("(")
                }
                var index = 0
                for ((count, ch) in phone.withIndex()) {
                    index = count

                    // At most ten characters are copied and the rest are dropped. A shorter input
                    // stays partial, so "555" becomes "(555".
                    if (index > 9) break
                    if (index == 3) result.append(") ")
                    if (index == 6) result.append("-")

                    result.append(ch)
                }

                result.toString()
            }
        }
    }

    /**
     * Converts the first character into upper case while converting the remaining
     * characters as lower case
     */
    @JvmStatic
    fun formatName(name: String?): String {
        return when {
            name.isNullOrBlank() -> {
                ""
            }
            else -> {
                StringBuilder().apply {
                    // The first character is uppercased and the rest lowercased with US rules, so
                    // "aBC" becomes "Abc".
                    append(name.substring(0, 1).uppercase(Locale.US))
                    append(name.substring(1).lowercase(Locale.US))
                }.toString()
            }
        }
    }

    @JvmStatic
    fun formatCitizenship(input: String?): String {
        // Only the exact uppercase strings are mapped. Null, other casing or any other value gives
        // an empty string.
        return input.orEmpty().run {
            when (this) {
                "US CITIZEN" -> {
                    "YES"
                }
                "NA" -> {
                    "NO"
                }
                else -> {
                    ""
                }
            }
        }
    }

    fun formatOfferTagLabel(tagName: String?): String {
        // Every underscore becomes a space, so "BEST_RATE" reads "BEST RATE". A null tag gives "".
        return tagName?.replace(Regex("_"), " ") ?: ""
    }

    @JvmStatic
    fun isPrimaryConsentField(field: Field?): Boolean {
        // A null field or null type is not a primary consent field.
        return when (field?.type) {
            "FIRST_NAME", "LAST_NAME", "PHONE", "EMAIL_ADDRESS",
            "ADDRESS", "ADDRESS_2", "CITY", "STATE", "ZIP_CODE" -> true
            else -> false
        }
    }

    private fun trackError(errorMessage: String, context: Context?) {
        // In this object it is called only from the two date formatters, which pass an already
        // digit-masked message.
        val trackingEvent = TrackingEvent("prequal_date_parsing_error")
        trackingEvent.addProp(EventConstants.Prop.ERROR_MESSAGE, errorMessage)
        EventTracker.trackEvent(context, trackingEvent)
    }

    /**
     * [getKeyFromMappingContextValue]
     * @param field the form field that is being filled
     * @param mappingContextValue stored value from the form mapping
     *        context field
     */
    fun getKeyFromMappingContextValue(
        field: Field,
        mappingContextValue: String?): String? {
        /**
         * fetch the option out of field options and the mapping
         * context value comparison operation.
         * Return either the key obtained from the option
         * or mapping value itself.
         */
        val option = field.options?.firstOrNull { it.value == mappingContextValue }
        // The first option whose value equals the stored value supplies the key. When nothing
        // matches, including when there are no options, the stored value itself is returned.
        return option?.key ?: mappingContextValue
    }
}
