/*
 * Shows a confirmation modal for cancelling a subscription, opens the cancellation form, and later
 * runs the success screen with its feedback bar. Each screen event is sent through the given
 * SCBeaconingUtil, tagged with the biller name as sub_name. The modal is the entry point: its
 * primary button opens SubscriptionCancellationFormActivity. launchCongratsScreen is used
 * afterwards, and every exit from it (dismiss, back, feedback submit, feedback dismiss) calls
 * endSubsFlow, which finishes the biller flow with a toast text.
 */
package com.intuit.subscriptioncancellation.presentation.utils.ui

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.ModalWithBackground
import com.intuit.mint.designsystem.utils.ImageConfiguration
import com.intuit.mint.designsystem.utils.ImageType
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity
import com.intuit.subscriptioncancellation.utils.SCFeedbackUtil
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.beaconing.models.SCLookupObject
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet
import java.util.Locale

object SubscriptionCancellationUIUtils {
    fun showCancellationConfirmationDialog(
        context: Context?,
        biller: Biller,
        scBeaconingUtil: SCBeaconingUtil
    ) {
        // The block gets context, id, aeName and the negotiation status from safeLet, but uses
        // only ctx and name. Id and status are not read inside it.
        safeLet(context, biller.id, biller.aeName, biller.negotiationStatus?.aeStatus) { ctx, id, name, _ ->
            val imageConfig = if (biller.logoUrl.isNullOrEmpty()) {
                ImageConfiguration(ImageType.ALPHABET_AVATAR, titleForAvatar = biller.aeName)
            } else {
                ImageConfiguration(ImageType.WEB_URL, url = biller.logoUrl)
            }
            val title = biller.aeName ?: ""
            val message = ctx.getString(R.string.we_didnt_find_this_subscription)
            val primaryButton = ctx.getString(R.string.yes_cancel_it)
            val secondaryButton = ctx.getString(R.string.no_i_don_t_have_this_subscription)
            val dialog = ModalWithBackground(ctx, title, message, primaryButton, secondaryButton)
            dialog.setViewConfigurations(imageConfiguration = imageConfig)
            dialog.setActionListener(object : IDialogListener {

                // Cleared when a CTA already sent its own event, so dismissing doesn't beacon twice
                var sendDismissEvent = true

                // Order here is click beacon, then form launch, then clearing the flag before
                // dismiss(), so the dismissal does not also beacon.
                override fun onPrimaryCtaAction() {
                    scBeaconingUtil.beacon(
                        "SubCancelConfirmationNewModal.Click",
                        lookupObject = SCLookupObject(sub_name = name)
                    )
                    startCancellationActivity(ctx, biller)
                    sendDismissEvent = false
                    dialog.dismiss()
                }

                // This reuses the Dismiss event name that onDismiss sends, so a "no" tap and a
                // plain dismissal are reported under the same name. Only the flag decides that one
                // of them fires per dialog.
                override fun onSecondaryCtaAction() {
                    scBeaconingUtil.beacon(
                        "SubCancelConfirmationNewModal.Dismiss",
                        lookupObject = SCLookupObject(sub_name = name)
                    )
                    sendDismissEvent = false
                    dialog.dismiss()
                }

                // Beacons only when the dialog closes without either button having been tapped.
                override fun onDismiss() {
                    if(sendDismissEvent) {
                        scBeaconingUtil.beacon(
                            "SubCancelConfirmationNewModal.Dismiss",
                            lookupObject = SCLookupObject(sub_name = name)
                        )
                    }
                }
            })
            // The View beacon is sent right after show() is called, once per call of this method.
            dialog.show()
            scBeaconingUtil.beacon(
                "SubCancelConfirmationNewModal.View",
                lookupObject = SCLookupObject(sub_name = name)
            )
        }
    }

    /**
     * Only forwards context and biller to the form activity's start helper.
     */
    fun startCancellationActivity(context: Context, biller: Biller) {
        SubscriptionCancellationFormActivity.startActivity(
            context, biller)
    }

    /**
     * Title, subtitle and feedback prompt come from string resources. Every callback beacons with
     * billerName, and the exits end the flow through endSubsFlow.
     */
    fun launchCongratsScreen(context: Context, billerName: String, scBeaconingHandler: SCBeaconingUtil) {
        CongratsActivity.Companion.startActivityWithFeedbackBar(
            context,
            context.resources.getString(R.string.relax_well_take_it_from_here),
            context.resources.getString(R.string.we_are_working_to_save_your_money),
            context.getString(R.string.was_this_helpful),
            onView = {
                scBeaconingHandler.beacon(
                    "SubCancelSuccess.View",
                    lookupObject = SCLookupObject(sub_name = billerName)
                )
            },
            onDismiss = {
                scBeaconingHandler.beacon(
                    "SubCancelSuccess.Dismiss",
                    lookupObject = SCLookupObject(sub_name = billerName)
                )
                endSubsFlow(context)
            },
            onFeedbackCtaClick = { rating ->
                scBeaconingHandler.beacon(
                    "SubCancelSuccess.Click",
                    lookupObject = SCLookupObject(sub_name = billerName, rate = BillNegotiationUtils.getRatingValue(rating))
                )
            },
            onFeedbackListener = object : CongratsActivity.ICongratsFeedbackListener {
                // The rating string is converted by getRatingValue before it is sent as rate. The
                // same conversion is used in every feedback beacon.
                override fun onFeedbackView(rating: String) {
                    scBeaconingHandler.beacon(
                        "SubCancelFeedback.View",
                        lookupObject =
                            SCLookupObject(sub_name = billerName, rate = BillNegotiationUtils.getRatingValue(rating))
                    )
                }

                // Sets the text on the object returned by getFeedbackCommonProps, beacons the
                // click, sends the feedback, then ends the flow with a toast that depends on the
                // rating.
                override fun onFeedbackClick(activity: Activity, rating: String, feedbackText: String) {
                    BillNegotiationUtils.getFeedbackCommonProps(billerName, rating).feedback = feedbackText
                    scBeaconingHandler.beacon(
                        "SubCancelFeedback.Click",
                        lookupObject =
                            SCLookupObject(
                                sub_name = billerName,
                                rate = BillNegotiationUtils.getRatingValue(rating),
                                feedback = feedbackText
                            )
                    )
                    // The rating value is upper-cased with the default locale. A null value
                    // becomes an empty string, e.g. null gives "" and "up" gives "UP".
                    SCFeedbackUtil().sendFeedbackToGoogleDocService(
                        activity,
                        BillNegotiationUtils.getRatingValue(rating)?.toUpperCase(Locale.getDefault()).orEmpty(),
                        feedbackText
                    )

                    // The rating is compared with the enum constant's name. Only THUMBS_DOWN picks
                    // the negative toast, and any other string, even an unknown one, gets the
                    // positive toast.
                    @StringRes
                    val stringId = if (rating == CongratsActivity.Rating.THUMBS_DOWN.name){
                        com.lorlemex.shared.R.string.congrats_feedback_toast_negative
                    } else {
                        com.lorlemex.shared.R.string.congrats_feedback_toast_positive
                    }
                    endSubsFlow(context, stringId)
                }

                // Closing the feedback bar without submitting ends the flow with the default
                // submitted toast.
                override fun onFeedbackDismiss(activity: Activity, rating: String) {
                    scBeaconingHandler.beacon(
                        "SubCancelFeedback.Dismiss",
                        lookupObject =
                            SCLookupObject(sub_name = billerName, rate = BillNegotiationUtils.getRatingValue(rating))
                    )
                    endSubsFlow(context)
                }
            },
            onBack = {
                endSubsFlow(context)
            },
            theme = R.style.CongratsScreenTheme_Premium
        )
    }

    /**
     * The stringId is a resource id resolved here. It defaults to sc_submitted_toast for dismiss,
     * back and feedback dismiss, while a feedback submit passes the positive or negative toast
     * instead.
     */
    fun endSubsFlow(context: Context, @StringRes stringId: Int = R.string.sc_submitted_toast) {
        CommonUtil.finishBillerFlow(context, context.getString(stringId), true)
    }
}
