/*
 * Builds the offer screens' shared UI pieces: fact grids, bullet lists, approval-odds icons and
 * text, and vertical icon buttons, plus info, disclosure and tooltip dialogs and Custom Tabs
 * launches. Offer data comes in as BUPOffer or UserContent, is turned into Factoid label/value
 * pairs or split text lines, and is then inflated into caller-supplied LinearLayouts. Most view
 * builders clear their container first, so calling them again replaces the content instead of
 * appending to it. Dialogs all go through one builder with a single dismiss button, and several of
 * them report a tracking event after showing.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.IconButtonBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.offersTab.IconButton
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.trackSegmentExplore
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import java.net.URL
import java.util.Locale

class OfferUtils {

    /**
     * One labeled value shown in a fact grid or benefit box. A non-blank infoText adds a
     * question-mark tooltip to the label, a non-zero valueColor recolors the value text, and
     * onValueClick makes the value clickable.
     */
    data class Factoid(
        val label: String?,
        val value: String?,
        val infoText: String? = null,
        @ColorRes val valueColor: Int = 0,
        val onValueClick: (() -> Unit)? = null
    ) : Parcelable, Serializable {

        /**
         * Reads fields in the same order writeToParcel writes them: label, value, infoText,
         * valueColor. The click lambda is not parceled, so an unparceled copy always has
         * onValueClick set to null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(value)
            parcel.writeString(infoText)
            parcel.writeInt(valueColor)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android Parcelable machinery can find it as the static creator
         * field.
         */
        companion object CREATOR : Parcelable.Creator<Factoid> {
            override fun createFromParcel(parcel: Parcel): Factoid {
                return Factoid(parcel)
            }

            override fun newArray(size: Int): Array<Factoid?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Lowercase approval-odds labels. Callers lowercase their input with the default locale
         * before comparing it against these.
         */
        const val EXCELLENT = "excellent"
        const val VERY_GOOD = "very good"
        const val GOOD = "good"
        const val FAIR = "fair"
        const val POOR = "poor"

        @JvmStatic
        fun parseColor(colorString: String?): Int {
            // Color.parseColor throws IllegalArgumentException for unknown names or malformed hex,
            // and a runtime exception for a null or empty string. Each case is tracked without a
            // context and falls back to black, so callers always get a usable color.
            return try {
                Color.parseColor(colorString)
            } catch (e: RuntimeException) {
                trackError(null, EventConstants.EventName.COLOR_PARSING_ERROR, colorString)
                Color.BLACK
            }
        }

        /**
         * Does nothing when context is null. Null title or text are sent to tracking as empty
         * strings.
         */
        @JvmStatic
        fun showInfoButtonDisclosure(context: Context?, infoText: String?, infoTitle: String?) {
            context?.let {
                val dialog = buildDialog(
                    it, infoText,
                    infoTitle,
                    it.getString(R.string.popup_ok),
                    R.style.Theme_AppCompat_Light_Dialog_Alert
                )
                dialog.show()
                trackEvent(it, EventConstants.EventName.INFO_BUTTON_CLICK, infoTitle ?: "", infoText ?: "")
            }
        }

        @JvmStatic
        fun openGenericDialog(context: Context?, title: String?, message: String) {
            context?.let {
                val dialog = buildDialog(
                    it, message, title, it.getString(R.string.popup_ok),
                    R.style.Theme_AppCompat_Light_Dialog_Alert
                )
                dialog.show()
            }
        }

        /**
         * Returns a listener instead of showing a dialog, so a fresh dialog is built on every
         * click. The default button text is resolved from the context when this method is called.
         * A style of 0 lets AlertDialog.Builder use the context's default alert theme.
         */
        @JvmStatic
        @JvmOverloads
        fun onTooltipClicked(
            context: Context?,
            message: String,
            title: String? = null,
            dialogButtonText: String? = context?.getString(R.string.dialog_close),
            style: Int = 0
        ) = View.OnClickListener {
            context?.let {
                val dialog = buildDialog(it, message, title, dialogButtonText, style)
                dialog.show()
                // The message view is looked up only after show(), because that is when the
                // dialog's content view exists. Before that, the lookup would find nothing and the
                // font would not be applied.
                val messageTextView =
                    dialog.findViewById<TextView>(android.R.id.message)
                messageTextView?.typeface = Typeface.create(
                    StyleConfig.config.styles.defaultTextFontFamily,
                    StyleConfig.config.styles.defaultTextStyle
                )
            }
        }

        /**
         * A null or blank title or message falls back to the generic disclosure strings. Tracking
         * records the tapped link text and the optional list index.
         */
        @JvmStatic
        fun showAdvertiserDisclosureDialog(
            context: Context?,
            title: String? = context?.getString(R.string.paid_ad_disclosure),
            message: String?,
            disclosureLinkText: String,
            index: Int? = null
        ) {
            context?.let {

                val msgFinal = if (message.isNullOrBlank()) {
                    it.getString(R.string.generic_ad_disclosure_message)
                } else {
                    message
                }

                val titleFinal = if (title.isNullOrBlank()) {
                    it.getString(R.string.paid_ad_disclosure)
                } else {
                    title
                }

                val dialog = buildDialog(
                    it,
                    msgFinal,
                    titleFinal,
                    it.getString(R.string.popup_ok),
                    R.style.Theme_AppCompat_Light_Dialog_Alert
                )
                dialog.show()

                trackSegmentExplore(it, SegmentEvent.ObjectDetail.disclosures, SegmentEvent.UiObject.link, disclosureLinkText, index)
            }
        }

        /**
         * A blank message uses the default approval-odds explanation. The title is always the
         * fixed approval-odds title. The position is passed to tracking as the access point.
         */
        @JvmStatic
        fun showApprovalOddsDialog(context: Context?, message: String?, position: Int? = null) {
            context?.let {
                val msgFinal = if (message.isNullOrBlank()) {
                    it.getString(R.string.approval_odds_dialog_message)
                } else {
                    message
                }
                val title = it.getString(R.string.approval_odds_dialog_title)

                val dialog = buildDialog(
                    it,
                    msgFinal,
                    title,
                    it.getString(R.string.popup_ok),
                    R.style.Theme_AppCompat_Light_Dialog_Alert
                )
                dialog.show()

                trackSegmentExplore(it, SegmentEvent.ObjectDetail.approval_odds, SegmentEvent.UiObject.image, uiAccessPoint = position)
            }
        }

        /**
         * Shared by every dialog here: a single positive button that only dismisses, with no
         * negative button. The caller is responsible for calling show().
         */
        private fun buildDialog(
            context: Context,
            message: String?,
            title: String?,
            positiveTitle: String?,
            style: Int
        ): AlertDialog {
            val builder = AlertDialog.Builder(context, style)
            builder.setPositiveButton(
                positiveTitle
            ) { di, _ -> di.dismiss() }
            builder.setTitle(title)
            builder.setMessage(message)
            return builder.create()
        }

        /**
         * Returns false and opens nothing for a null url. Otherwise it opens the url in a Custom
         * Tab styled by getCustomTabsIntent.
         */
        @JvmStatic
        fun launchUrl(context: Context?, url: String?): Boolean {
            url?.let {
                val uri = Uri.parse(it)
                getCustomTabsIntent(context).launchUrl(context!!, uri)
                return true
            }
            return false
        }

        /**
         * Hydrates a url then launches it.
         */
        @JvmStatic
        fun launchHydratedUrl(context: FragmentActivity?, url: String?) {
            url?.let {
                PrequalUtils.hydrateWebUrl(context, it, object : RetrieveWebSessionHydrationUrlCompletionHandler {
                    override fun retrieveFailed(ex: Exception) {
                        Log.e(TAG, ex?.message)
                        TrackingEvent(EventConstants.EventName.HYDRATE_URL_ERROR).run {
                            addProp(EventConstants.Prop.EXCEPTION_MESSAGE, ex?.message)
                            addProp(EventConstants.Prop.WEB_URL, url)
                            EventTracker.trackEvent(context, this)
                        }
                    }

                    override fun retrieveCompleted(hydratedUrl: URL) {
                        hydratedUrl?.let { validUrl ->
                            val uri = Uri.parse(validUrl.toString())
                            getCustomTabsIntent(context).launchUrl(context!!, uri)
                        }
                    }
                })
            }
        }

        /**
         * The toolbar colors are set only when a context is present. An unparseable appBarColor
         * falls back to black through parseColor. Without a context, the tab keeps its default
         * colors and only the title setting applies.
         */
        private fun getCustomTabsIntent(context: Context?): CustomTabsIntent {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)

            context?.let {
                builder.setToolbarColor(parseColor(StyleConfig.config.styles.appBarColor))
                builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.white))
            }

            return builder.build()
        }

        /**
         * Data-binding adapter for the set_icon attribute. The match ignores case, and null or any
         * unrecognized value shows the poor-odds icon. For example, "Very Good" maps to the
         * very-good icon.
         */
        @BindingAdapter("set_icon")
        @JvmStatic
        fun setApprovalOddsIcon(view: ImageView, approvalOdds: String?) {
            val icon = when (approvalOdds?.toLowerCase(Locale.getDefault())) {
                EXCELLENT -> R.drawable.ic_excellent_odds
                VERY_GOOD -> R.drawable.ic_very_good_odds
                GOOD -> R.drawable.ic_good_odds
                FAIR -> R.drawable.ic_fair_odds
                else -> R.drawable.ic_poor_odds
            }

            view.setImageResource(icon)
        }

        /**
         * Colors the free-credit-score phrase teal wherever it appears inside the longer
         * null-state sentence. A null context yields an empty SpannableString.
         */
        @JvmStatic
        fun createApprovalOddsText(context: Context?): SpannableString {
            context?.let { it ->
                val approvalOddsClickableText =
                    context.getString(R.string.approval_odds_free_credit_score)

                val creditScoreNullStateText = SpannableString(
                    context.getString(R.string.approval_odds_null_state)
                )
                val startIndexOfLink = creditScoreNullStateText
                    .toString()
                    .indexOf(
                        approvalOddsClickableText
                    )
                creditScoreNullStateText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            it, R.color.teal_blue
                        )
                    ),
                    startIndexOfLink, startIndexOfLink + approvalOddsClickableText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                return creditScoreNullStateText
            }
            return SpannableString("")
        }

        /**
         * True only for the five known labels, compared without regard to case. Null is never
         * valid.
         */
        @JvmStatic
        fun isValidApprovalOdds(approvalOdds: String?): Boolean {
            return listOf(EXCELLENT, VERY_GOOD, GOOD, FAIR, POOR)
                .contains(approvalOdds?.toLowerCase(Locale.getDefault()))
        }

        /**
         * Any offer that is not a BUPOffer yields an empty list. Each of the four boxes is
         * included, in order, only if both its title and its text are non-blank. The info text is
         * optional.
         */
        @JvmStatic
        fun getDefaultBenefitBoxes(offer: UserContent): List<Factoid> {
            val benefitBoxes = mutableListOf<Factoid>()
            (offer as? BUPOffer)?.run {
                if (!boxOneTitle.isNullOrBlank() && !boxOneText.isNullOrBlank())
                    benefitBoxes.add(Factoid(boxOneTitle, boxOneText, boxOneInfo))
                if (!boxTwoTitle.isNullOrBlank() && !boxTwoText.isNullOrBlank())
                    benefitBoxes.add(Factoid(boxTwoTitle, boxTwoText, boxTwoInfo))
                if (!boxThreeTitle.isNullOrBlank() && !boxThreeText.isNullOrBlank())
                    benefitBoxes.add(Factoid(boxThreeTitle, boxThreeText, boxThreeInfo))
                if (!boxFourTitle.isNullOrBlank() && !boxFourText.isNullOrBlank())
                    benefitBoxes.add(Factoid(boxFourTitle, boxFourText, boxFourInfo))
            }
            return benefitBoxes
        }

        /**
         * Sets up a single bullet text view
         */
        @JvmStatic
        fun addOfferBullet(
            context: Context?,
            container: LinearLayout?,
            htmlText: String?,
            textSize: Float? = null
        ) {
            // Html.fromHtml takes a flags argument from API 24 (N) onward. Older devices only have
            // the one-argument form.
            val htmlTextString: Spanned? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(htmlText, 0)
                } else {
                    Html.fromHtml(
                        htmlText
                    )
                }

            // Inflating with the container as parent but attachToRoot false gives the view the
            // container's layout params. The view is attached later by addView.
            val bulletView = LayoutInflater.from(context).inflate(
                R.layout.offer_details_bullet,
                container, false
            )

            val bulletTextView = bulletView?.findViewById<TextView>(
                R.id.offer_bullet_text
            )?.apply {
                // This makes the link clickable
                movementMethod = LinkMovementMethod.getInstance()
                textSize?.let { textSize ->
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
            }
            // If the parse result is null, the bullet keeps the layout's default text but is still
            // added to the container.
            if (htmlTextString != null) {
                bulletTextView?.text = htmlTextString
            }
            container?.addView(bulletView)
        }

        /**
         * Sets up a list of bullet text views
         */
        @JvmStatic
        fun setupOfferBullets(
            context: Context?,
            container: LinearLayout?,
            offerText: String?,
            textSize: Float? = null
        ) {

            // Clearing first means repeated calls replace the bullets instead of appending to
            // them.
            container?.removeAllViews()

            // Bullets are separated only by CRLF. Text using bare "\n" stays a single bullet, and
            // blank segments are skipped, so "a\r\n\r\nb" yields two bullets.
            val bullets = offerText?.split("\r\n")

            bullets?.filter { !it.isBlank() }?.forEach { bullet ->
                addOfferBullet(
                    context,
                    container,
                    bullet, textSize
                )
            }
        }

        /**
         * Always returns regular APR, intro purchase APR and intro balance-transfer APR, in that
         * order. Annual fee is appended as a fourth fact only when the offer has one. Intro labels
         * include the period text when formatAprPeriod returns something non-blank.
         */
        @JvmStatic
        fun getCreditCardOfferFacts(context: Context, offer: BUPOffer): List<Factoid> {
            val aprText = RatesAndFeesUtils.formatAprPeriod(context, offer.introAprPeriods)

            val freeApr = if (aprText.isBlank()) {
                context.getString(R.string.purchase_intro_apr)
            } else {
                context.getString(R.string.purchase_intro_apr_with_duration, aprText)
            }
            val freeAprValue =
                RatesAndFeesUtils.formatAprTextRate(offer.introAprPeriodsText, offer.introAprRate)

            val introBtPeriods = RatesAndFeesUtils.formatAprPeriod(context, offer.balanceTransferPeriods)
            val introBtLabel = if (introBtPeriods.isBlank()) {
                context.getString(R.string.bt_intro_apr)
            } else {
                context.getString(R.string.balance_transfer_intro_apr_with_duration, introBtPeriods)
            }
            val introBtValue = RatesAndFeesUtils.formatAprTextRate(
                offer.balanceTransferPeriodsText, offer.balanceTransferRate
            )
            val aprType = offer.aprType?.capitalize()
            val regularAprLabel = if (!aprType.isNullOrBlank()) {
                context.getString(R.string.regular_apr_with_type, aprType)
            } else {
                context.getString(R.string.regular_apr)
            }
            // Explicit ongoing APR text takes precedence. The lower-to-upper range is formatted
            // only when that text is null.
            val regularAprText = offer.ongoingAprText
                ?: RatesAndFeesUtils.formatAprRangeText(
                    context, offer.ongoingLowerAprValue, offer.ongoingUpperAprValue
                )

            val annualFeeTitle = context.getString(R.string.annual_fee)
            val annualFeeText = RatesAndFeesUtils.formatAnnualFee(offer)

            val regularAprFactoid = Factoid(regularAprLabel, regularAprText)
            val freeAprFactoid = Factoid(freeApr, freeAprValue)
            val introBtFactoid = Factoid(introBtLabel, introBtValue)
            val annualFeeFactoid = Factoid(annualFeeTitle, annualFeeText)

            return if (RatesAndFeesUtils.hasAnnualFee(offer)) {
                listOf(regularAprFactoid, freeAprFactoid, introBtFactoid, annualFeeFactoid)
            } else {
                listOf(regularAprFactoid, freeAprFactoid, introBtFactoid)
            }
        }

        /**
         * Sets up the facts view for an offer.
         */
        @JvmStatic
        fun setupOfferFacts(context: Context, container: LinearLayout?, facts: List<Factoid>? = null) {
            // A null list leaves the container visible but empty. An empty list hides it.
            container?.removeAllViews()
            container?.isVisible = facts == null || facts.isNotEmpty()

            if (facts == null) return

            // Facts are laid out two per row. One row is inflated for each even index, and fact i
            // goes into row i / 2. With 5 facts, indices 0, 2 and 4 create three rows: facts 0–1
            // go in row 0, 2–3 in row 1, and 4 alone in row 2.
            val rowIds = arrayListOf<LinearLayout>()
            facts.indices.filter { it % 2 == 0 }.forEach {
                val row = LayoutInflater.from(context).inflate(
                    R.layout.fact_row,
                    container, false
                ) as LinearLayout
                container?.addView(row)
                rowIds.add(row)
            }

            for (i in facts.indices) {
                val fact = facts[i]
                val factToAdd = rowIds[i / 2]

                val factItem = LayoutInflater.from(context).inflate(
                    R.layout.fact_item,
                    container, false
                ) as? ConstraintLayout

                factItem?.run {
                    val titleTextView = findViewById<TextView>(R.id.fact_label)
                    val valueTextView = findViewById<TextView>(R.id.fact_value)
                    valueTextView?.text = fact.value
                    fact.onValueClick?.let { clickFun ->
                        valueTextView.setOnClickListener { clickFun() }
                    }

                    if (fact.valueColor != 0) {
                        valueTextView?.setTextColor(ContextCompat.getColor(context, fact.valueColor))
                    }

                    // An approval-odds fact also shows the matching odds icon next to its value.
                    if (isApprovalOddsFact(context, fact)) {
                        val icon: ImageView = findViewById(R.id.fact_icon)
                        setApprovalOddsIcon(icon, fact.value)
                        icon.visibility = View.VISIBLE
                    }

                    // if there's an info text on the offer, add a question mark tooltip image
                    // that will show an info dialog when clicked
                    if (!fact.infoText.isNullOrBlank()) {
                        titleTextView?.text = addTrailingIcon(
                            context,
                            fact.label,
                            R.drawable.ic_question_mark
                        )
                        // Approval-odds facts open the approval-odds dialog. Every other fact
                        // opens the generic info dialog titled with its label.
                        titleTextView?.setOnClickListener {
                            if (isApprovalOddsFact(context, fact)) {
                                showApprovalOddsDialog(context, fact.infoText)
                            } else {
                                showInfoButtonDisclosure(context, fact.infoText, fact.label)
                            }
                        }
                    } else {
                        titleTextView?.text = fact.label
                    }

                    factToAdd.addView(factItem)
                }
            }
        }

        /**
         * Adds a trailing drawable icon to a text string
         */
        @JvmStatic
        fun addTrailingIcon(
            context: Context,
            text: String?,
            @DrawableRes icon: Int = 0
        ): SpannableStringBuilder {
            // With a zero icon, the text is returned unchanged. Otherwise three spaces are
            // appended and the image replaces the last one. For "APR", the builder becomes length
            // 6 and the span covers 5..6, which leaves two spaces of padding before the icon.
            val builder = SpannableStringBuilder(text)
            if (icon != 0) {
                val boldSpan = ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE)

                builder.append("   ")
                val spaceWithBulletPositionEnd = builder.length - 1
                builder.setSpan(
                    boldSpan,
                    spaceWithBulletPositionEnd,
                    spaceWithBulletPositionEnd + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }

        /**
         * Recognized by comparing the label to the localized approval-odds heading, so a change to
         * that string resource changes detection. The value must also be a valid odds label. A
         * null context never matches.
         */
        @JvmStatic
        fun isApprovalOddsFact(context: Context?, fact: Factoid): Boolean {
            return fact.label == context?.getString(R.string.offers_tab_approval_odds_heading) &&
                    isValidApprovalOdds(fact.value)
        }

        /**
         * Splits on "\n" and gives each line a bullet with a 50px gap. A newline follows every
         * item, including the last. For example, "a\nb" becomes "a\nb\n" with two bullets. Null
         * text gives an empty builder.
         */
        @JvmStatic
        fun buildBulletList(text: String?): SpannableStringBuilder {
            val listItems = mutableListOf<String>()

            text?.split("\n")?.forEach { listItems.add(it) }

            val builder = SpannableStringBuilder()
            for (details in listItems) {
                val spannableString = SpannableString(details)
                // Add on the bullets
                spannableString.setSpan(
                    BulletSpan(50),
                    0,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // add a line break after each item
                builder.append(spannableString).append("\n")
            }

            return builder
        }

        /**
         * Structured messages take priority and are rendered with their formats. Blank message
         * values are skipped. The same bullet layout is used as in addOfferBullet, but its text
         * view is looked up as a PreQualTextView here.
         */
        @JvmStatic
        fun setOfferBulletsWithAttributes(
            context: Context?,
            container: LinearLayout?,
            messages: List<Text>?,
            offerText: String?,
            textSize: Float? = null
        ) {

            if (messages.isNullOrEmpty()) {
                // Fall back to plain bullets built from the line separated offer text
                setupOfferBullets(context, container, offerText, textSize)
                return
            }

            container?.removeAllViews()

            messages.filter { !it.value.isNullOrBlank() }
                .forEach { message ->

                    val bulletView = LayoutInflater.from(context).inflate(
                        R.layout.offer_details_bullet,
                        container, false
                    )

                    val bulletTextView = bulletView?.findViewById<PreQualTextView>(
                        R.id.offer_bullet_text
                    )

                    bulletTextView?.text = message.value

                    bulletTextView?.setFormats(message.formats)

                    container?.addView(bulletView)
                }
        }

        /**
         * 1 gives the singular word, and 0 or anything from 2 up appends "s" (3 becomes "3 " +
         * word + "s"). A negative count returns an empty string.
         */
        @JvmStatic
        fun getMarketplaceResultsText(context: Context, numResults: Int): String {
            val singleResult = context.getString(R.string.single_result)
            return if (numResults == 1) {
                "$numResults $singleResult"
            } else if (numResults == 0 || numResults in 2..Int.MAX_VALUE) {
                "$numResults $singleResult" + "s"
            } else {
                ""
            }
        }

        /**
         * Sends a named event carrying the dialog's title and message as properties.
         */
        private fun trackEvent(
            context: Context,
            eventName: String,
            dialogTitle: String?,
            dialogMessage: String?
        ) {
            TrackingEvent(eventName).run {
                addProp(EventConstants.Prop.DIALOG_TITLE, dialogTitle)
                addProp(EventConstants.Prop.DIALOG_MESSAGE, dialogMessage)
                EventTracker.trackEvent(context, this)
            }
        }

        /**
         * Sends a named event with a single value property. The context may be null, as it is when
         * called from parseColor.
         */
        private fun trackError(context: Context?, eventName: String, propValue: Any?) {
            TrackingEvent(eventName).run {
                addProp(EventConstants.Prop.VALUE, propValue)
                EventTracker.trackEvent(context, this)
            }
        }

        /**
         * Clears the container, then adds one data-bound icon button per element with a non-blank
         * title. StringUtils.isBlank treats null as blank, so untitled entries are skipped. Each
         * button's click goes to the element's own listener.
         */
        fun setupVerticalsButtons(context: Context?, container: ViewGroup?, elements: List<IconButton>) {
            container?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            for (button in elements) {
                if (button != null && !StringUtils.isBlank(button.title)) {
                    val binding: IconButtonBinding? =
                        DataBindingUtil.inflate(inflater, R.layout.icon_button, container, false)

                    binding?.title = button.title
                    binding?.image = button.imageDrawable

                    binding?.root?.setOnClickListener(button.clickListener)
                    container?.addView(binding?.root)
                }
            }
        }

        /**
         * An unregistered user sees the null-state header. Tapping it asks the application for
         * credit-score registration and tracks the header text, and the container's visibility is
         * left as it is. A registered user sees the container only when the offer carries valid
         * approval odds, and its info button opens the approval-odds dialog.
         */
        @JvmStatic
        fun setupApprovalOddsContainer(
            context: Context?,
            offer: BUPOffer,
            isRegisteredForCs: Boolean = false,
            container: LinearLayout?
        ) {
            val approvalOddsContainer: LinearLayout? = container?.findViewById(R.id.approvalOddsContainer)
            val approvalOddsHeader: TextView? = container?.findViewById(R.id.approvalOddsNullState)
            if (!isRegisteredForCs) {
                approvalOddsHeader?.text = createApprovalOddsText(context)

                approvalOddsHeader?.setOnClickListener {
                    (context?.applicationContext as? ApplicationContext)?.let { application ->
                        application.createOnAppActionListener()?.onAppAction(OnAppAction.ActionType.CreditScoreReg)
                    }
                    trackSegmentExplore(context, SegmentEvent.ObjectDetail.credit_score, SegmentEvent.UiObject.link, approvalOddsHeader.text.toString())
                }
            } else {
                container?.isVisible = isValidApprovalOdds(offer.personalization?.approvalOdds)
                approvalOddsContainer?.findViewById<ImageView>(R.id.approvalOddsInfoButton)?.run {
                    setOnClickListener { showApprovalOddsDialog(context, offer.approvalOddsText) }
                }
            }
        }
        /**
         * Triggers the same credit-score registration action as the null-state header tap. It does
         * nothing when the application context is not an ApplicationContext.
         */
        fun registerForCSFunction(context: Context?) {
            (context?.applicationContext as? ApplicationContext)?.let { application ->
                application.createOnAppActionListener()?.onAppAction(OnAppAction.ActionType.CreditScoreReg)
            }
        }
    }

    // end of companion object
}
