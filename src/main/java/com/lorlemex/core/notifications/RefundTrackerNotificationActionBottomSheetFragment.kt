/*
 * Shows a refund-tracker notification as a bottom sheet with a title, an icon and up to two
 * buttons, and records which button was tapped. The host calls setRefundStatus, and
 * setBottomSheetDismissListener if it wants a callback, before initialise runs, because initialise
 * reads the stored status to pick the card name and to decide whether to show the received-refund
 * button. Either button goes through dismissNotification and then beaconNotificationEngaged.
 * dismissNotification saves the dismissal with the tax year, tells the listener and closes the
 * sheet. beaconNotificationEngaged reports the tap to two analytics sinks.
 */
package com.lorlemex.core.notifications

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.notifications.viewholders.AlertActionItemListener
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference

class RefundTrackerNotificationActionBottomSheetFragment :
    BaseBottomSheetDialogFragment() {

    /**
     * Null until setRefundStatus is called. In initialise a null status falls to the else branch,
     * so the card name stays empty.
     */
    private var refundTrackerCardStatus: RefundTrackerCardStatus? = null

    /**
     * Only an explicit false lets the received-refund button show in initialise; null counts the
     * same as true.
     */
    private var isFedBalanceDue: Boolean? = null

    private var bottomSheetDismissListener: AlertActionItemListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_more_option_refund_tracker_bottom_sheet
    }

    override fun initialise() {
        // The card name sent with each engagement event. It stays empty when the status is null or
        // has no branch below.
        var cardEngaged = ""
        var iconResId = R.drawable.ic_refund_tracker_notification_icon
        val message = arguments?.getString(BUNDLE_TITLE)
        // ACCEPTED, PENDING and MAIL_IN all map to the same card name. For example, PENDING
        // reports positive_return_refund_tracker.
        when(refundTrackerCardStatus) {
            RefundTrackerCardStatus.ACCEPTED -> {
                cardEngaged = "positive_return_refund_tracker"
            }
            RefundTrackerCardStatus.PENDING,
            RefundTrackerCardStatus.MAIL_IN-> {
                cardEngaged = "positive_return_refund_tracker"
            }
            RefundTrackerCardStatus.REJECTED -> {
                cardEngaged = "return_rejected_refund_tracker"
            }

            RefundTrackerCardStatus.BALANCE_DUE -> {
                cardEngaged = "balance_due_refund_tracker"
            }
            RefundTrackerCardStatus.NO_TAX_DOCUMENTS -> {
                cardEngaged = "no_tax_documents_refund_tracker"
            }
            RefundTrackerCardStatus.NO_CONSENT -> {
                cardEngaged = "no_consent_refund_tracker"
            }
            RefundTrackerCardStatus.CONSENT_REQUIRED -> {
                cardEngaged = "tax_import_refund_tracker"
            }
            else -> {
            }
        }
        // iconResId is never reassigned, so every status gets the same icon.
        requireView().findViewById<ImageView>(R.id.alert_icon).setImageResource(iconResId)

        // For example, ACCEPTED with fedBalanceDue false shows the button. ACCEPTED with null or
        // true, or any other status, leaves the visibility the layout gives it.
        if ((refundTrackerCardStatus == RefundTrackerCardStatus.ACCEPTED) && (isFedBalanceDue == false)) {
            requireView().findViewById<TextView>(R.id.received_refund).visibility = View.VISIBLE
        }

        // A missing or empty title argument hides the title view instead of showing blank text.
        if(message.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.alert_title).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.alert_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.alert_title).text = message
        }


        requireView().findViewById<TextView>(R.id.dismiss_alert)?.setOnClickListener {
            dismissNotification()
            // The dismissal is saved before the analytics call. The button's current label is sent
            // as ui_object_detail.
            context?.let { ctx ->
                beaconNotificationEngaged(
                ctx,
                requireView().findViewById<TextView>(R.id.dismiss_alert)?.text.toString(),
                    cardEngaged = cardEngaged
                )}
        }

            // This listener is attached whether or not the button was made visible above.
            requireView().findViewById<TextView>(R.id.received_refund)?.setOnClickListener {
                dismissNotification()
                context?.let { ctx ->
                    beaconNotificationEngaged(
                        ctx,
                        requireView().findViewById<TextView>(R.id.received_refund)?.text.toString(),
                        cardEngaged = cardEngaged
                    )
                }
            }

    }

    /**
     * Saves the dismissed flag and the tax year from RefundTrackerUtils to user preferences, then
     * notifies the listener and closes the sheet. With no context the preferences are skipped, but
     * the listener and dismiss still run.
     */
    private fun dismissNotification() {
        context?.let {
            MintUserPreference.getInstance(it).save("mint.client.refundtracker.notification.dismissed", "true")
            MintUserPreference.getInstance(it).save("mint.client.refundtracker.notification.dismissed.taxyear", RefundTrackerUtils.getTaxYear().toString())
        }
        bottomSheetDismissListener?.onDismiss()
        dismiss()
    }

    fun setRefundStatus(refundTrackerCardStatus: RefundTrackerCardStatus, fedBalanceDue: Boolean?) {
        this.refundTrackerCardStatus = refundTrackerCardStatus
        this.isFedBalanceDue = fedBalanceDue
    }

    fun setBottomSheetDismissListener(bottomSheetListener: AlertActionItemListener) {
        this.bottomSheetDismissListener = bottomSheetListener
    }

    /**
     * Reports one tap twice: as a property map to SegmentInOnePlace and as a
     * RefundTrackerNotificationEngaged event to Reporter. Both carry the button label and the card
     * name.
     */
    private fun beaconNotificationEngaged(context: Context, btnName: String, cardEngaged: String) {

        val eventProps = mutableMapOf<String,String?>(
        "screen" to "notifications",
        "scope_area" to "notifications",
        "action" to "engaged",
        "object" to "content",
        "object_detail" to "card",
        "ui_action" to "engaged",
        "ui_object" to "button",
        "ui_object_detail" to btnName,
        "card_name" to cardEngaged
         )

        SegmentInOnePlace.trackEvent(context, eventProps)


        val event = Event("RefundTrackerNotificationEngaged")
            .addProp("screen", "notifications")
            .addProp("ui_object_detail", btnName)
            .addProp("card_name", cardEngaged)
            .addProp("isMercury", true)

        Reporter.getInstance(context).reportEvent(event)
    }


    companion object {
        const val BUNDLE_TITLE = "title"
    }
}
