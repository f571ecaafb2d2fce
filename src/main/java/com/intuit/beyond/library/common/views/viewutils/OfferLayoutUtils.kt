/*
 * Shows alert dialogs for ad disclosures, info buttons, approval odds and tooltips, and fills
 * offer views: fact grids, HTML bullets, vertical buttons, special-offer tags and the status bar.
 * Every dialog goes through buildDialog, which returns an unshown AlertDialog with one dismissing
 * button, and several callers log a beacon or tracking event after showing it. The layout helpers
 * inflate rows from layout resources into a container that the caller passes in, and most of them
 * clear it first. Colours, icons and fonts come from the shared DesignState.instance and
 * StyleConfig.config singletons.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.IconButtonBinding
import com.intuit.beyond.library.databinding.IconButtonRedesignBinding
import com.intuit.beyond.library.marketplace.models.IconButton
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.FormattedTextView
import com.lorlemex.util.ui.PixelUtils

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.apache.commons.lang3.StringUtils

object OfferLayoutUtils {

    /**
     * With a null context nothing is shown or tracked. Null title or text goes to the dialog as
     * is, but the tracking call gets empty strings from orEmpty.
     */
    @JvmStatic
    fun showInfoButtonDisclosure(context: Context?, infoText: String?, infoTitle: String?) {
        context?.let {
            val dialog = buildDialog(
                context,
                infoText, infoTitle, context.getString(R.string.offers_lib_popup_ok),
                R.style.Theme_AppCompat_Light_Dialog_Alert
            )

            dialog.show()
            OfferUtils.trackInfoDialogEvent(it, EventConstants.EventName.INFO_BUTTON_CLICK, infoTitle.orEmpty(), infoText.orEmpty())
        }
    }

    /**
     * Same dialog as the info disclosure but with no tracking, and message must be non-null.
     */
    @JvmStatic
    fun openGenericDialog(context: Context?, title: String?, message: String) {
        context?.let {
            val dialog = buildDialog(
                context,
                message, title, context.getString(R.string.offers_lib_popup_ok),
                R.style.Theme_AppCompat_Light_Dialog_Alert
            )
            dialog.show()
        }
    }

    /**
     * The default title reads the paid-ad disclosure string, or is null when context is null. The
     * three-argument showDialog replaces a blank title or message, so the dialog always has text.
     * The engage beacon goes through safeLet with content and beaconingFeature, and is tagged as a
     * link carrying disclosureLinkText.
     */
    @JvmStatic
    fun showDialog(
        context: Context?,
        title: String? = context?.getString(R.string.offers_lib_paid_ad_disclosure),
        message: String?,
        disclosureLinkText: String,
        index: Int?,
        content: UserContent?,
        beaconingFeature: BeaconingFeature?,
        totalOffers: Int?,
        vertical: SegmentEvent.VerticalName? = null
    ) {
        if (context != null) {
            showDialog(context, title, message)
            safeLet(content, beaconingFeature) { content, feature ->
                beaconEvent(
                    context,
                    content,
                    feature,
                    TrackEvent.TYPE.engage,
                    index,
                    totalOffers,
                    vertical,
                    SegmentEvent.UiObject.link,
                    disclosureLinkText
                )
            }
        }
    }

    /**
     * Unlike the overload above, this one logs the beacon by a string tag, not by content. The
     * extra map always holds ui_object_detail, and offer_vertical is null when no vertical is
     * given.
     */
    @JvmStatic
    fun showDialog(
        context: Context?,
        title: String? = context?.getString(R.string.offers_lib_paid_ad_disclosure),
        message: String?,
        disclosureLinkText: String,
        beaconingTag: String? = null,
        vertical: SegmentEvent.VerticalName? = null
    ) {
        context?.let {
            showDialog(context, title, message)
            beaconEvent(context, beaconingTag, mutableMapOf("ui_object_detail" to disclosureLinkText, "offer_vertical" to vertical?.name))
        }
    }

    /**
     * Null, empty or whitespace-only values fall back to the generic texts. For example, a message
     * of "  " shows the generic ad-disclosure message, and a null title shows the paid-ad
     * disclosure title.
     */
    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String?) {
        val disclosureMessage = message.takeUnless { it.isNullOrBlank() } ?: context.getString(R.string.offers_lib_generic_ad_disclosure_message)
        val disclosureTitle = title.takeUnless { it.isNullOrBlank() } ?: context.getString(R.string.offers_lib_paid_ad_disclosure)
        val dialog = buildDialog(
            context,
            disclosureMessage,
            disclosureTitle,
            context.getString(R.string.offers_lib_popup_ok),
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        dialog.show()
    }

    /**
     * The title is always the fixed approval-odds string, and only the message can come from the
     * caller. The beacon is always tagged with the credit_cards vertical and the button UI object,
     * with the approval-odds heading as its detail.
     */
    @JvmStatic
    fun showApprovalOddsDialog(
        context: Context?,
        message: String?,
        position: Int?,
        content: UserContent,
        beaconingFeature: BeaconingFeature,
        totalOffers: Int?
    ) {
        context?.let {
            val disclosureMessage = message.takeUnless { it.isNullOrBlank() } ?: context.getString(R.string.offers_lib_approval_odds_dialog_message)
            val disclosureTitle = context.getString(R.string.offers_lib_approval_odds_dialog_title)
            val dialog = buildDialog(
                context,
                disclosureMessage,
                disclosureTitle,
                context.getString(R.string.offers_lib_popup_ok),
                R.style.Theme_AppCompat_Light_Dialog_Alert
            )
            dialog.show()

            beaconEvent(
                context,
                content,
                beaconingFeature,
                TrackEvent.TYPE.engage,
                position,
                totalOffers,
                SegmentEvent.VerticalName.credit_cards,
                SegmentEvent.UiObject.button,
                context.getString(R.string.offers_lib_offers_tab_approval_odds_heading)
            )
        }
    }

    /**
     * The dialog is created, not shown, so callers must call show(); the positive button only
     * dismisses it. Returning it unshown lets tests inspect it.
     */
    @VisibleForTesting
    fun buildDialog(context: Context, message: String?, title: String?, positiveTitle: String?, themeResId: Int): AlertDialog =
        AlertDialog.Builder(context, themeResId).apply {
            setPositiveButton(positiveTitle) { dialog, _ ->
                dialog.dismiss()
            }
            setTitle(title)
            setMessage(message)
        }.create()

    /**
     * The returned listener reads context only when clicked, so a null context turns clicks into
     * no-ops. JvmOverloads gives Java callers overloads for the defaulted title, button text and
     * style.
     */
    @JvmStatic
    @JvmOverloads
    fun onTooltipClicked(
        context: Context?,
        message: String,
        title: String? = null,
        dialogButtonText: String? = context?.getString(R.string.offers_lib_dialog_close),
        style: Int = 0
    ): View.OnClickListener =
        View.OnClickListener {
            context?.let {
                val dialog = buildDialog(context, message, title, dialogButtonText, style)
                dialog.show()
                // The message TextView is looked up only after show(), because the dialog's views
                // are built when it is first shown. The safe call skips the font change if the
                // view is not found.
                dialog.findViewById<TextView>(android.R.id.message)?.typeface = Typeface.create(
                    StyleConfig.config.styles.defaultTextFontFamily,
                    StyleConfig.config.styles.defaultTextStyle
                )
            }
        }

    /**
     * The headline becomes the image's content description, so screen readers announce the offer.
     */
    fun showOfferImage(context: Context, imageView: ImageView?, offer: BUPOffer) {
        UiUtils.loadImage(context, offer.imageUrl, imageView)
        imageView?.contentDescription = offer.headline
    }

    /**
     * LinearLayout tag is the container for a row.
     */
    @JvmStatic
    fun setupOfferFacts(
        context: Context,
        container: LinearLayout?,
        facts: List<Factoid>? = null,
        @DimenRes benefitBoxMargins: Int,
        isCarousel: Boolean = false,
        position: Int?,
        content: UserContent,
        beaconingFeature: BeaconingFeature,
        totalOffers: Int?
    ) {
        // Clearing first keeps repeated binds from stacking rows. An empty list hides the
        // container, but null facts leave it visible and empty before returning.
        container?.removeAllViews()
        container?.visibility = if (facts?.isEmpty() == true) View.GONE else View.VISIBLE
        facts ?: return
        val rowList = arrayListOf<LinearLayout>()
        // One row is made for each pair of facts, and fact index / 2 picks its row. With 5 facts,
        // rows are made for indices 0, 2 and 4, facts 2 and 3 share row 1, and fact 4 sits alone
        // in row 2.
        facts.indices.filter { it % 2 == 0 }.forEach {
            val row = LayoutInflater.from(context).inflate(R.layout.fact_row, container, false) as LinearLayout
            container?.addView(row)
            rowList.add(row)
        }
        facts.forEachIndexed { index, factoid ->
            val row = rowList[index / 2]
            // The item is inflated against container, so the item gets LinearLayout params that
            // the margin step can cast. If the root is not a ConstraintLayout, the cast gives null
            // and that fact is skipped.
            val child =
                LayoutInflater.from(context).inflate(R.layout.fact_item, container, false) as? ConstraintLayout

            child?.let {
                // The same resource margin goes on the left and right, with no top or bottom
                // margin, to space the two facts in a row.
                val margin = context.resources.getDimension(benefitBoxMargins).toInt()
                val layoutParams = (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    setMargins(margin, 0, margin, 0)
                }
                it.layoutParams = layoutParams
                val labelTextView = it.findViewById<TextView>(R.id.fact_label)
                val valueTextView = it.findViewById<TextView>(R.id.fact_value)
                valueTextView?.text = factoid.value
                factoid.onValueClick?.let { action ->
                    valueTextView?.setOnClickListener {
                        action.invoke()
                    }
                }

                // A valueColor of 0 keeps the layout's colour; any other value is resolved as a
                // colour resource.
                if (factoid.valueColor != 0) {
                    valueTextView?.setTextColor(ContextCompat.getColor(context, factoid.valueColor))
                }

                // Approval-odds facts get an icon chosen by DesignState from the fact's value, and
                // the icon is made visible, since other facts do not show it.
                if (OfferUtils.isApprovalOddsFact(context, factoid)) {
                    val approvalOddsIconView = it.findViewById<ImageView>(R.id.fact_icon)
                    if (isCarousel) {
                        DesignState.instance.setApprovalOddsIcon(approvalOddsIconView, factoid.value)
                    } else {
                        DesignState.instance.setApprovalOddsIcon(approvalOddsIconView, factoid.value)
                    }
                    approvalOddsIconView.visibility = View.VISIBLE
                }

                // Only facts with non-blank infoText get the trailing info icon and a clickable
                // label. An approval-odds fact opens the tracked approval-odds dialog; any other
                // fact opens the info disclosure with the label as its title.
                if (factoid.infoText.isNullOrBlank().not()) {
                    labelTextView?.text = OfferUtils.addTrailingIcon(context, factoid.label, DesignState.instance.infoIconDrawable)
                    labelTextView?.setOnClickListener {
                        when {
                            OfferUtils.isApprovalOddsFact(context, factoid) -> {
                                showApprovalOddsDialog(context, factoid.infoText, position, content, beaconingFeature, totalOffers)
                            }
                            else -> {
                                OfferLayoutUtils.showInfoButtonDisclosure(context, factoid.infoText, factoid.label)
                            }
                        }
                    }
                } else {
                    labelTextView?.text = factoid.label
                }

                // Each item goes into its pair's row, not straight into container, which holds
                // only rows.
                row.addView(it)
            }
        }
    }

    /**
     * textSize is read in sp. textColor is a colour resource and is applied only when context is
     * non-null.
     */
    @JvmStatic
    fun addOfferBullet(
        context: Context?,
        container: LinearLayout?,
        htmlText: String?,
        textSize: Float? = null,
        @ColorRes textColor: Int? = null,
        shouldAddBottomMargin: Boolean = true
    ) {
        // Legacy mode parses the HTML, and LinkMovementMethod makes any anchors in it tappable.
        val infoBullet = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        val bulletView =
            LayoutInflater.from(context).inflate(R.layout.offer_details_bullet, container, false)
        val infoTextView = bulletView?.findViewById<TextView>(R.id.offer_bullet_text)
        infoTextView?.movementMethod = LinkMovementMethod.getInstance()
        textSize?.let { infoTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize) }
        textColor?.let { colorRes ->
            context?.let { infoTextView?.setTextColor(ContextCompat.getColor(it, colorRes)) }
        }

        // A null parse result leaves the layout's default text in place.
        if (infoBullet != null) {
            infoTextView?.text = infoBullet
        }

        // The bottom margin comes from a dimension resource and is 0 when context is null. It is
        // set only when the inflated view has LinearLayout params.
        if (shouldAddBottomMargin) {
            (bulletView?.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin =
                (context?.resources?.getDimension(R.dimen.offers_lib_offer_bullet_bottom_margin)
                    ?: 0).toInt()
        }
        container?.addView(bulletView)
    }

    /**
     * Items that are null, or whose title is null, empty or whitespace (StringUtils.isBlank), are
     * skipped. Each kept item is bound through data binding to its title, image and click
     * listener.
     */
    fun setupVerticalsButtons(context: Context?, container: ViewGroup?, elements: List<IconButton?>) {
        container?.removeAllViews()
        val layoutInflater = LayoutInflater.from(context)
        elements.forEach { item ->
            if (item != null && StringUtils.isBlank(item.title).not()) {
                val child = DataBindingUtil.inflate<IconButtonBinding>(
                    layoutInflater,
                    R.layout.icon_button,
                    container,
                    false
                )
                child?.title = item.title
                child?.image = item.imageDrawable
                child?.root?.setOnClickListener(item.clickListener)
                container?.addView(child?.root)
            }
        }
    }

    /**
     * The subtitle is formatted with the item's modifiers under the "VerticalSubtitle" key, and
     * the badge takes the item's badge data. Every button gets 16dp start and end margins.
     */
    fun setupRedesignedVerticalsButtons(context: Context?, container: ViewGroup?, elements: List<IconButton?>) {
        container?.removeAllViews()
        val layoutInflater = LayoutInflater.from(context)
        elements.forEachIndexed{ i, item ->
            if (item != null && StringUtils.isBlank(item.title).not()) {
                val child = DataBindingUtil.inflate<IconButtonRedesignBinding>(
                    layoutInflater,
                    R.layout.icon_button_redesign,
                    container,
                    false
                )
                UiUtils.applyModifiers(
                    child?.root?.findViewById<FormattedTextView>(R.id.button_subtitle),
                    item.subtitle,
                    item.formattedSubtitle,
                    item.modifiers,
                    "VerticalSubtitle"
                )
                child?.title = item.title
                child?.image = item.imageDrawable
                child?.badgeView?.setStateValues(item.badgeData)
                child?.root?.setOnClickListener(item.clickListener)
                UiUtils.setEndMargin(child?.root, PixelUtils.dpToPixels(context, 16f))
                UiUtils.setStartMargin(child?.root, PixelUtils.dpToPixels(context, 16f))
                // The 28dp bottom margin goes to the item at the last position of elements, and
                // every other item gets 16dp. For example, with 3 elements only i == 2 gets 28dp,
                // and if that element is skipped as blank, no button gets it.
                if (i == elements.size.minus(1)) {
                    UiUtils.setBottomMargin(child?.root, PixelUtils.dpToPixels(context, 28f))
                } else {
                    UiUtils.setBottomMargin(child?.root, PixelUtils.dpToPixels(context, 16f))
                }
                container?.addView(child?.root)
            }
        }
    }

    /**
     * A null receiver makes this a no-op. The tag text and tooltip come from the offer, the colour
     * pair gives foreground first and background second, and beacons are tagged CAROUSEL or
     * MARKETPLACE.
     */
    fun SpecialOffer?.setupBasedOnDesignStyle(
        offer: BUPOffer,
        isCarousel: Boolean = false,
        index: Int? = null,
        vertical: OfferVertical? = null,
        totalOffers: Int? = null
    ) {
        val designState = DesignState.instance

        this?.setSpecialOfferTag(
            specialOfferTag = OfferTag(offer.specialOfferText, text = offer.specialOfferTextTooltip),
            isDisclosure = false,
            foregroundColor = designState.specialOfferTagColorPair.first,
            backgroundColor = designState.specialOfferTagColorPair.second,
            index = index,
            content = offer,
            beaconingFeature = if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
            totalOffers = totalOffers,
            vertical = getSegmentVerticalFromOfferVertical(vertical)
        )
    }

    /**
     * OR-ing in the light-status-bar flag asks for dark status bar icons and keeps the other
     * system UI flags. The bar colour is then set from the given colour resource.
     */
    fun AppCompatActivity.setStatusBarColorDarkIcons(@ColorRes colorRes: Int = R.color.status_bar_color_v4) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
