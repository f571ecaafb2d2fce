/*
 * Helpers for the bill negotiation screens: a checkbox tint list, a show/hide toggle for the
 * example math, terms text with a tappable link, the network error dialog, the congrats screen
 * with its analytics callbacks, biller logos and a confirmation snackbar. The object holds no
 * state, so each function stands alone. Texts from BillNegotiationCaasConfig.response are used
 * when present, and string resources are the fallback. The congrats and feedback callbacks capture
 * the biller name, so every beacon they send is tagged with it.
 */
package com.intuit.billnegotiation.viewutils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BNFeedbackUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.views.fragments.NetworkErrorFragment
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.shared.model.Biller
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils
import java.util.Locale

object BillNegotiationUiUtils {
    /**
     * The states and colors arrays pair up by index, so the unchecked state gets gray and the
     * checked state gets green.
     */
    fun getCheckBoxDefaultColorStateList(context: Context): ColorStateList {
        val states =
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                // unchecked
                intArrayOf(android.R.attr.state_checked) // checked
            )
        val colors =
            intArrayOf(
                ContextCompat.getColor(context, R.color.mercury_gray_04),
                ContextCompat.getColor(context, R.color.mercury_green_02)
            )

        return ColorStateList(states, colors)
    }

    /**
     * A null activity does nothing. The four views are looked up once and captured by the
     * listener, so they must already be in the activity's inflated layout when this runs.
     */
    fun setupExampleMathToggleSection(activity: Activity?) {
        activity?.let {
            val layout = it.findViewById<LinearLayout>(R.id.bill_negotiation_payments_toggle_example_group)
            val exampleToggleText = it.findViewById<CheckedTextView>(R.id.bill_negotiation_payments_show_example)
            val exampleToggleIcon = it.findViewById<ImageView>(R.id.bill_negotiation_payments_show_example_icon)
            val exampleMathLayout = it.findViewById<LinearLayout>(R.id.bill_negotiation_payments_example_math)
            layout.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Toggling comes first so that isChecked shows the new state. On the first
                        // tap it goes from unchecked to checked, which sets the "hide" text, turns
                        // the icon 180 degrees and shows the math block.
                        exampleToggleText.toggle()
                        if (exampleToggleText.isChecked) {
                            exampleToggleText.text =
                                it.getString(R.string.bill_negotiation_payments_hide_example)
                            exampleToggleIcon.rotation = 180f
                            exampleMathLayout.visibility = View.VISIBLE
                        } else {
                            exampleToggleText.text =
                                it.getString(R.string.bill_negotiation_payments_show_example)
                            exampleToggleIcon.rotation = 0f
                            // GONE, not INVISIBLE, so the collapsed example takes no space in the
                            // layout.
                            exampleMathLayout.visibility = View.GONE
                        }
                    }
                }
            )
        }
    }

    /**
     * Marks the link phrase inside the terms sentence with a green color and a tap handler that
     * opens linkUrl. If the phrase is not found, the plain sentence is shown instead.
     */
    fun TextView.applyTermsLinkFormatting(
        context: Context,
        linkUrl: String
    ) {
        val paymentsScreen = BillNegotiationCaasConfig.response.paymentsScreen
        val span = ForegroundColorSpan(resources.getColor(R.color.mercury_green_02))
        val termsText = paymentsScreen?.termsText ?: context.getString(R.string.bill_negotiation_payments_terms_checkbox)
        val termsLinkText = paymentsScreen?.termsLinkText ?: context.getString(R.string.bill_negotiation_payments_terms_link)
        val spanStartIndex = termsText.indexOf(termsLinkText)
        if (spanStartIndex < 0) {
            this.text = termsText
            return
        }
        val spanEndIndex = spanStartIndex + termsLinkText.length
        val builder = SpannableStringBuilder(termsText)
        // The color span and the click span share the same range and flags, so the green text and
        // the tappable area line up.
        builder.setSpan(span, spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtil.launchUrl(context, linkUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Removes the underline that ClickableSpan draws by default but keeps the rest
                    // of its drawing.
                    ds.isUnderlineText = false
                }
            },
            spanStartIndex,
            spanEndIndex,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        this.text = builder
        this.isClickable = true
        // Without LinkMovementMethod, the ClickableSpan would not get tap events.
        this.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only fragmentManager is required. The biller name and both callbacks go to the fragment as
     * given, and the tag comes from getTAG.
     */
    fun launchNetworkErrorScreen(billerName: String? = null, fragmentManager: FragmentManager, onCTAClick: (() -> Unit)? = null, onDismiss: ((Activity) -> Unit)? = null) {
        NetworkErrorFragment.newInstance(billerName, onCTAClick, onDismiss)
            .show(fragmentManager, NetworkErrorFragment.getTAG())
    }

    /**
     * Builds the view, click, dismiss, feedback and back callbacks, each capturing billerName, and
     * hands them all to CongratsActivity. Beacon names follow the pattern
     * BillNegotiationInitiated.* for the screen and BillNegotiationFeedback.* for the feedback
     * bar.
     */
    fun launchCongratsScreen(context: Context, billerName: String) {
        // May be null; the title and subtitle further down then fall back to string resources.
        val negotiation = BillNegotiationCaasConfig.response.negotiation
        // onView callback
        val onCongratsView: () -> Unit = {
            BeaconingUtil.handleEvent(
                context,
                "BillNegotiationInitiated.View",
                lookupObject = BillNegotiationLookupObject(bill_name = billerName)
            )
        }
        // onClick callback
        val onCongratsClick: (String) -> Unit = { rating ->
            BeaconingUtil.handleEvent(
                context,
                "BillNegotiationInitiated.Click",
                lookupObject = BillNegotiationLookupObject(
                    bill_name = billerName,
                    rate = BillNegotiationUtils.getRatingValue(rating)
                )
            )
        }
        // onDismiss callback
        val onCongratsDismiss: (Activity) -> Unit = { act: Activity ->
            BeaconingUtil.handleEvent(
                act,
                "BillNegotiationInitiated.Dismiss",
                lookupObject = BillNegotiationLookupObject(bill_name = billerName)
            )
            CommonUtil.finishBillerFlow(act, act.getString(com.lorlemex.shared.R.string.bill_negotiation_submitted_toast))
        }
        // feedback listener
        val feedbackListener =
            object : CongratsActivity.ICongratsFeedbackListener {
                override fun onFeedbackView(rating: String) {
                    BeaconingUtil.handleEvent(
                        context,
                        "BillNegotiationFeedback.View",
                        lookupObject = BillNegotiationUtils.getFeedbackCommonProps(billerName, rating)
                    )
                }

                override fun onFeedbackClick(
                    activity: Activity,
                    rating: String,
                    feedbackText: String
                ) {
                    val feedbackCommonProps = BillNegotiationUtils.getFeedbackCommonProps(billerName, rating)
                    // The shared feedback props are changed in place to add the typed text before
                    // the click beacon is sent.
                    feedbackCommonProps.feedback = feedbackText
                    BeaconingUtil.handleEvent(
                        activity,
                        "BillNegotiationFeedback.Click",
                        lookupObject = feedbackCommonProps
                    )
                    // The rating goes through getRatingValue and is uppercased with the default
                    // locale. A null result becomes an empty string.
                    BNFeedbackUtil().sendFeedbackToGoogleDocService(
                        activity,
                        BillNegotiationUtils.getRatingValue(rating)?.uppercase(Locale.getDefault()).orEmpty(),
                        feedbackText
                    )
                    // Only the THUMBS_DOWN enum name picks the negative toast. Any other rating
                    // string, including an unknown one, gets the positive toast.
                    val toast =
                        when (rating) {
                            CongratsActivity.Rating.THUMBS_DOWN.name ->
                                activity.getString(com.lorlemex.shared.R.string.congrats_feedback_toast_negative)
                            else ->
                                activity.getString(com.lorlemex.shared.R.string.congrats_feedback_toast_positive)
                        }
                    // Ends the biller flow with a toast that matches the rating, after the beacon
                    // and feedback calls.
                    CommonUtil.finishBillerFlow(activity, toast)
                }

                override fun onFeedbackDismiss(activity: Activity, rating: String) {
                    BeaconingUtil.handleEvent(
                        activity,
                        "BillNegotiationFeedback.Dismiss",
                        lookupObject = BillNegotiationUtils.getFeedbackCommonProps(billerName, rating)
                    )
                    // Dismissing feedback sends its beacon and then closes the flow with the same
                    // submitted toast used by the congrats dismiss callback.
                    CommonUtil.finishBillerFlow(activity, activity.getString(com.lorlemex.shared.R.string.bill_negotiation_submitted_toast))
                }
            }
        // Unlike the other callbacks, back has no Activity parameter, so it closes the flow with
        // the captured context.
        val onCongratsBack: () -> Unit = {
            CommonUtil.finishBillerFlow(context, context.getString(com.lorlemex.shared.R.string.bill_negotiation_submitted_toast))
        }

        val congratsTitleText = negotiation?.congratsTitleText ?: context.getString(R.string.bn_congrats_screen_title)
        val congratsSubTitleText = negotiation?.congratsSubTitleText ?: context.getString(R.string.bn_congrats_screen_subtitle)
        // The feedback prompt always comes from resources; the config gives only the title and
        // subtitle.
        val congratsFeedbackText = context.getString(R.string.bn_congrats_screen_feedback)
        CongratsActivity.startActivityWithFeedbackBar(
            context,
            congratsTitleText,
            congratsSubTitleText,
            congratsFeedbackText,
            onCongratsView,
            onCongratsDismiss,
            onCongratsClick,
            feedbackListener,
            onCongratsBack,
            R.style.CongratsScreenTheme
        )
    }

    /**
     * Helper api to set biller image
     * If image URL provided, loads it in the image view else sets biller name initial section
     */
    internal fun setBillerLogo(
        context: Context,
        item: Biller?,
        logoImageView: ImageView,
        logoInitialTextView: TextView
    ) {
        // A null item gives a null URL and a null name, so the placeholder is shown with no
        // initial.
        setBillerLogo(context, item?.logoUrl, item?.aeName, logoImageView, logoInitialTextView)
    }

    /**
     * Helper api to set biller image
     * If image URL provided, loads it in the image view else sets biller name initial section
     */
    internal fun setBillerLogo(
        context: Context,
        logoUrl: String?,
        billerName: String?,
        logoImageView: ImageView,
        logoInitialTextView: TextView
    ) {
        // A null or blank URL shows the plum circle with the name's first character. An empty name
        // gives an empty string, and a null name sets the text to null.
        if (logoUrl.isNullOrBlank()) {
            logoImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_circle_plum))
            logoInitialTextView.text = billerName?.take(1)
        } else {
            // The initial TextView is left as it is here, so text from an earlier call stays
            // unless the layout hides it.
            UiUtils.loadImage(context, logoUrl, logoImageView)
        }
    }

    /**
     * Both the parent view and the text are passed through safeLet before the snackbar is built.
     * It gets the green check icon and the dark theme before it is shown.
     */
    fun showBillNegotiationToast(parentView: View?, toastText: String?) {
        safeLet(parentView, toastText) { view, text ->
            val snackbar = MintSnackbar.make(view, text)
            snackbar.setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
            snackbar.setDarkTheme()
            snackbar.show()
        }
    }
}
