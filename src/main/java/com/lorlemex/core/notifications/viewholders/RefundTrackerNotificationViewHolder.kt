/*
 * Renders a single refund tracker notification row in a RecyclerView and handles taps on it. bind
 * reads the card status and model pair and fills the header, amount or bottom text and button
 * label for that status. It also updates the read styling from PreferenceUtils, sends a viewed
 * analytics event, and stores the status and balance-due flags in fields. onClick and
 * showDismissBottomSheet read those stored fields, so bind must run before either can act on the
 * right card. Button taps navigate or open an external app or browser, then send an engaged event
 * whose card name matches the one reported when the card was viewed.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.badge.text.MintTextBadge
import com.lorlemex.core.databinding.ItemRefundTrackerNotificationBinding
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.notifications.RefundTrackerNotificationActionBottomSheetFragment
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.navigation.Navigator
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

/**
 * Holds one row and acts as its own click listener for both the dismiss control and the action
 * button, telling them apart by view id in onClick. The activity supplies strings, starts
 * navigation and hosts the dismiss sheet.
 */
class RefundTrackerNotificationViewHolder(
    val activity: Activity,
    private val itemViewBinding: ItemRefundTrackerNotificationBinding,
    private val alertActionListener: AlertActionItemListener
) : RecyclerView.ViewHolder(itemViewBinding.root), View.OnClickListener {
    /**
     * Copied from the latest bind so that later taps act on the card currently shown. A recycled
     * holder overwrites all three on each bind, and a null pair sets all three back to null.
     */
    private var refundTrackerStatus: RefundTrackerCardStatus? = null
    /**
     * Only forwarded to the dismiss sheet, together with the status.
     */
    private var isFedBalanceDue: Boolean? = null
    /**
     * Lets an ACCEPTED, PENDING or MAIL_IN card be shown and tracked as a balance-due card.
     * onClick reads it so that it reports the same card name that bind reported.
     */
    private var isBalanceDue: Boolean? = null
    // The amount colours from the layout, restored when a refund card is bound.
    private val defaultRefundAmtColors = itemViewBinding.refundTrackerNotificationRefundAmt.textColors
    /**
     * Each handled branch sets the visibility of both the amount view and the bottom text view,
     * because a recycled row may still show the other view from a different status. When the pair
     * or its status is null, or the status is none of the handled values, the else branch leaves
     * every view as it was. The three fields above are still overwritten in that case. Each
     * handled branch sends a viewed event, so rebinding the same row sends it again.
     */
    fun bind(alertDto: AlertDto, refundTracker: Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>?) {
        refundTrackerStatus = refundTracker?.first
        isFedBalanceDue = refundTracker?.second?.isFedBalanceDue
        isBalanceDue = refundTracker?.second?.isBalanceDue
        when (refundTracker?.first) {
            RefundTrackerCardStatus.BALANCE_DUE -> {
                // Styles the row as read or unread before any text is set; every handled branch
                // opens with this same call.
                setRTNotificationReadStatus(itemViewBinding)
                itemViewBinding.refundTrackerNotificationMessageText.text =
                    activity.getString(R.string.refund_hook_balance_due_header,
                        RefundTrackerUtils.getTaxYear().toString())
                itemViewBinding.refundTrackerNotificationBottomText.visibility = GONE
                itemViewBinding.refundTrackerNotificationRefundAmt.visibility = VISIBLE
                itemViewBinding.refundTrackerNotificationRefundAmt.text =
                    activity.getString(R.string.refund_hook_balance_due_body,
                        refundTracker.second?.balanceDueAmount)
                // Balance-due amounts are drawn in a fixed gray. The accepted branch restores
                // defaultRefundAmtColors, so a recycled row does not keep this gray.
                itemViewBinding.refundTrackerNotificationRefundAmt.setTextColor(ContextCompat.getColor(
                    itemView.context, com.lorlemex.core.R.color.mercury_gray_01))
                // Attaches the alert to the row view; nothing in this file reads the tag back.
                itemView.tag = alertDto
                itemViewBinding.refundTrackerNotificationDismiss.setOnClickListener(this)
                itemViewBinding.refundTrackerNotificationButton.text =
                    activity.getString(R.string.refund_tracker_btn_details_on_overview)
                itemViewBinding.refundTrackerNotificationButton.setOnClickListener(this)
                // Reports the card under BALANCE_DUE_TOOLTIP_NAME, the same name onClick uses when
                // this card's button is tapped.
                beaconNotificationViewed(activity, BALANCE_DUE_TOOLTIP_NAME)
            }

            // These three statuses share one layout, and the model's isBalanceDue flag chooses
            // between the balance-due texts and the accepted-refund texts. For example, PENDING
            // with isBalanceDue true shows the balance-due header and a gray amount and is
            // reported as balance_due_refund_tracker. PENDING with false shows the accepted amount
            // in the default colours and is reported as positive_return_refund_tracker.
            RefundTrackerCardStatus.ACCEPTED, RefundTrackerCardStatus.PENDING, RefundTrackerCardStatus.MAIL_IN -> {
                setRTNotificationReadStatus(itemViewBinding)
                itemViewBinding.refundTrackerNotificationBottomText.visibility = GONE
                itemViewBinding.refundTrackerNotificationRefundAmt.visibility = VISIBLE
                itemView.tag = alertDto
                itemViewBinding.refundTrackerNotificationDismiss.setOnClickListener(this)
                itemViewBinding.refundTrackerNotificationButton.setOnClickListener(this)
                // Only an explicit true selects the balance-due texts; false or a null model falls
                // through to the accepted texts.
                if (refundTracker.second?.isBalanceDue == true) {
                    itemViewBinding.refundTrackerNotificationMessageText.text =
                        activity.getString(R.string.refund_hook_balance_due_header,
                            RefundTrackerUtils.getTaxYear().toString())
                    itemViewBinding.refundTrackerNotificationRefundAmt.text = activity.getString(
                        R.string.refund_hook_balance_due_body, refundTracker.second?.balanceDueAmount)
                    itemViewBinding.refundTrackerNotificationRefundAmt.setTextColor(ContextCompat.getColor(
                        itemView.context, com.lorlemex.core.R.color.mercury_gray_01))
                    itemViewBinding.refundTrackerNotificationButton.text =
                        activity.getString(R.string.refund_tracker_btn_details_on_overview)
                    beaconNotificationViewed(activity, BALANCE_DUE_TOOLTIP_NAME)
                } else {
                    val year = RefundTrackerUtils.getTaxYear().toString()
                    val header =
                        activity.getString(R.string.refund_hook_accept_header, year)
                    val button = activity.getString(R.string.tax_hub_btn_track_it_on_overview_card)
                    itemViewBinding.refundTrackerNotificationMessageText.text = header
                    itemViewBinding.refundTrackerNotificationRefundAmt.text = activity.getString(
                        R.string.refund_hook_accept_body, refundTracker.second?.acceptedAmount)
                    // Undoes the gray that a balance-due binding of this same holder may have set.
                    itemViewBinding.refundTrackerNotificationRefundAmt.setTextColor(defaultRefundAmtColors)
                    itemViewBinding.refundTrackerNotificationButton.text = button
                    beaconNotificationViewed(activity, REFUND_ACTIVE_TOOLTIP_NAME)
                }
            }


            RefundTrackerCardStatus.REJECTED -> {
                setRTNotificationReadStatus(itemViewBinding)
                // The model may supply its own header resource id. When that id or the model is
                // null, the generic rejected header is used instead.
                itemViewBinding.refundTrackerNotificationMessageText.text =
                    activity.getString(refundTracker.second?.rejectedHeader
                        ?: R.string.refund_hook_reject_both_header)
                itemViewBinding.refundTrackerNotificationRefundAmt.visibility = GONE
                itemViewBinding.refundTrackerNotificationBottomText.visibility = VISIBLE
                itemViewBinding.refundTrackerNotificationBottomText.text = itemView.context.getString(
                    com.lorlemex.core.R.string.refund_rejected_sub_header_on_overview)
                itemViewBinding.refundTrackerNotificationDismiss.setOnClickListener(this)
                itemView.tag = alertDto
                itemViewBinding.refundTrackerNotificationButton.text =
                    activity.getString(R.string.refund_tracker_btn_how_to_fix_on_overview)
                itemViewBinding.refundTrackerNotificationButton.setOnClickListener(this)
                beaconNotificationViewed(activity, REFUND_REJECTED_TOOLTIP_NAME)
            }

            RefundTrackerCardStatus.CONSENT_REQUIRED -> {
                setRTNotificationReadStatus(itemViewBinding)
                // Only this branch and the branch for missing documents or consent set the message
                // text visible explicitly. The other branches rely on whatever visibility it
                // already has.
                itemViewBinding.refundTrackerNotificationMessageText.visibility = VISIBLE
                itemViewBinding.refundTrackerNotificationMessageText.text =
                    activity.getString(R.string.refund_tracker_notification_import_consent_header_message)
                itemViewBinding.refundTrackerNotificationRefundAmt.visibility = GONE
                itemViewBinding.refundTrackerNotificationBottomText.visibility = VISIBLE
                itemViewBinding.refundTrackerNotificationBottomText.text =
                    activity.getString(R.string.refund_tracker_notification_import_consent_message, RefundTrackerUtils.getTaxYear().toString())
                itemViewBinding.refundTrackerNotificationDismiss.setOnClickListener(this)
                itemView.tag = alertDto
                itemViewBinding.refundTrackerNotificationButton.text =
                    activity.getString(R.string.refund_tracker_btn_get_started_on_overview)
                itemViewBinding.refundTrackerNotificationButton.setOnClickListener(this)
                beaconNotificationViewed(activity, GET_STARTED_TOOLTIP_NAME)
            }

            RefundTrackerCardStatus.NO_TAX_DOCUMENTS, RefundTrackerCardStatus.NO_CONSENT -> {
                // Both statuses share the same texts and button, and only the card name sent to
                // analytics differs. onClick repeats this choice from the stored status.
                val screen =
                    if (refundTracker.first == RefundTrackerCardStatus.NO_TAX_DOCUMENTS) NO_TAX_DOCUMENTS_TOOLTIP_NAME
                    else NO_CONSENT_TOOLTIP_NAME
                setRTNotificationReadStatus(itemViewBinding)
                itemViewBinding.refundTrackerNotificationMessageText.visibility = VISIBLE
                itemViewBinding.refundTrackerNotificationMessageText.text =
                    activity.getString(R.string.refund_tracker_notification_file_taxes_header_message, RefundTrackerUtils.getTaxYear().toString())
                itemViewBinding.refundTrackerNotificationRefundAmt.visibility = GONE
                itemViewBinding.refundTrackerNotificationBottomText.visibility = VISIBLE
                itemViewBinding.refundTrackerNotificationBottomText.text =
                    activity.getString(R.string.refund_tracker_notification_file_taxes_message, RefundTrackerUtils.getTaxYear().toString())
                itemViewBinding.refundTrackerNotificationDismiss.setOnClickListener(this)
                itemView.tag = alertDto
                itemViewBinding.refundTrackerNotificationButton.text =
                    activity.getString(R.string.refund_hook_no_tax_documents_button)
                itemViewBinding.refundTrackerNotificationButton.setOnClickListener(this)
                beaconNotificationViewed(activity, screen)
            }

            else -> {
            }
        }
    }

    /**
     * Read state is looked up under one fixed key built from the number 9, the same for every
     * status, so all refund tracker rows share it. Read rows get a transparent background and a
     * hidden badge; unread rows get a highlighted background and a visible badge. The badge is
     * found by id on the root view rather than through the binding.
     */
    private fun setRTNotificationReadStatus(viewBinding: ItemRefundTrackerNotificationBinding) {
        if (PreferenceUtils.isRead(9.toString())) {
            viewBinding.root.setBackgroundColor(
                ContextCompat.getColor(itemView.context, com.lorlemex.core.R.color.transparent))
            viewBinding.root.findViewById<MintTextBadge>(com.lorlemex.core.R.id.newNotificationTag).visibility = GONE
        } else {
            viewBinding.root.setBackgroundColor(
                ContextCompat.getColor(itemView.context, com.lorlemex.core.R.color.mercury_green_06))
            viewBinding.root.findViewById<MintTextBadge>(com.lorlemex.core.R.id.newNotificationTag).visibility = VISIBLE
        }
    }

    /**
     * Dispatches on the tapped view's id. Both listeners are set only in bind's handled branches,
     * so taps only arrive after such a bind.
     */
    override fun onClick(v: View) {
        when (v.id) {
            itemViewBinding.refundTrackerNotificationDismiss.id -> {
                showDismissBottomSheet()
            }
            itemViewBinding.refundTrackerNotificationButton.id -> {
                // Clears the highlight immediately. The read state stored in PreferenceUtils is
                // not changed here, so the next bind styles the row from that stored state again.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, com.lorlemex.core.R.color.transparent))
                // With no stored status, nothing further happens after the background is cleared.
                refundTrackerStatus?.let {
                    when (it) {
                        RefundTrackerCardStatus.BALANCE_DUE -> {
                            Navigator.startRefundTracker(activity, null)
                            beaconNotificationEngaged(activity, "button",
                                itemViewBinding.refundTrackerNotificationButton.text.toString(), BALANCE_DUE_TOOLTIP_NAME)
                        }
                        RefundTrackerCardStatus.ACCEPTED, RefundTrackerCardStatus.PENDING, RefundTrackerCardStatus.MAIL_IN -> {
                            Navigator.startRefundTracker(activity, null)
                            // Mirrors bind: the stored isBalanceDue decides which card name is
                            // reported, so the viewed and engaged events carry the same name.
                            if (isBalanceDue == true) {
                                beaconNotificationEngaged(activity, "button",
                                    itemViewBinding.refundTrackerNotificationButton.text.toString(), BALANCE_DUE_TOOLTIP_NAME)
                            } else {
                                beaconNotificationEngaged(activity, "button",
                                    itemViewBinding.refundTrackerNotificationButton.text.toString(), REFUND_ACTIVE_TOOLTIP_NAME)
                            }
                        }
                        RefundTrackerCardStatus.REJECTED -> {
                            // Any exception from opening the page is caught and reported with the
                            // status name and the exception message. The engaged event below is
                            // sent whether or not the page opened.
                            try {
                                RefundTrackerUtils.openWebBrowser(
                                    activity,
                                    activity.getString(R.string.refund_hook_reject_link),
                                    activity.getString(com.lorlemex.core.R.string.open_web_browser_activity_not_found)
                                )
                            } catch (ex: Exception) {
                                Reporter.getInstance(activity).reportEvent(
                                    Event("OpenAppOrWebBrowser").addProp("screen", "notifications")
                                        .addProp("screenName", refundTrackerStatus?.name)
                                        .addProp("errorMessage", ex.message)
                                )
                            }
                            beaconNotificationEngaged(activity, "button",
                                itemViewBinding.refundTrackerNotificationButton.text.toString(), REFUND_REJECTED_TOOLTIP_NAME)
                        }
                        RefundTrackerCardStatus.CONSENT_REQUIRED -> {
                            // The tax year goes to the import screen as an Int under the key
                            // tax_year.
                            val bundle = Bundle().apply {
                                putInt("tax_year", RefundTrackerUtils.getTaxYear())
                            }
                            Navigator.startTaxImport(activity, bundle)
                            beaconNotificationEngaged(activity, "button",
                                itemViewBinding.refundTrackerNotificationButton.text.toString(), GET_STARTED_TOOLTIP_NAME)
                        }
                        RefundTrackerCardStatus.NO_TAX_DOCUMENTS, RefundTrackerCardStatus.NO_CONSENT -> {
                            val screen =
                                if (refundTrackerStatus == RefundTrackerCardStatus.NO_TAX_DOCUMENTS) NO_TAX_DOCUMENTS_TOOLTIP_NAME
                                else NO_CONSENT_TOOLTIP_NAME
                            // Tries to open an external app by package name, with a web address as
                            // the other target. Failures are reported the same way as in the
                            // REJECTED case, and the engaged event still fires.
                            try {
                                RefundTrackerUtils.openApp(
                                    activity,
                                    "com.intuit.turbotax.mobile",
                                    "https://www.turbotax.com/",
                                    activity.getString(com.lorlemex.core.R.string.open_web_browser_activity_not_found)
                                )
                            } catch (ex: Exception) {
                                Reporter.getInstance(activity).reportEvent(
                                    Event("OpenAppOrWebBrowser").addProp("screen", "notifications")
                                        .addProp("screenName", refundTrackerStatus?.name)
                                        .addProp("errorMessage", ex.message)
                                )
                            }
                            beaconNotificationEngaged(activity, "button",
                                itemViewBinding.refundTrackerNotificationButton.text.toString(), screen)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the dismiss action sheet for the current card. For every handled status the
     * title is the message text currently on screen; otherwise, including when no status is
     * stored, it is an empty string. The sheet comes from BottomSheetDialogFragmentFactory. The
     * refund status, the federal balance-due flag and the dismiss listener are passed only when
     * the sheet is a RefundTrackerNotificationActionBottomSheetFragment, and the status only when
     * it is not null.
     */
    private fun showDismissBottomSheet() {
        val bundle = Bundle()
        val title = when (refundTrackerStatus) {
            RefundTrackerCardStatus.ACCEPTED, RefundTrackerCardStatus.PENDING, RefundTrackerCardStatus.MAIL_IN,
            RefundTrackerCardStatus.BALANCE_DUE, RefundTrackerCardStatus.REJECTED, RefundTrackerCardStatus.NO_TAX_DOCUMENTS,
            RefundTrackerCardStatus.NO_CONSENT, RefundTrackerCardStatus.CONSENT_REQUIRED -> {
                itemViewBinding.refundTrackerNotificationMessageText.text.toString()
            }
            else -> {
                ""
            }
        }
        bundle.putString("title", title)
        val bottomSheetFragment = BottomSheetDialogFragmentFactory.getSheet(3)
        refundTrackerStatus?.let { refundStatus ->
            (bottomSheetFragment as? RefundTrackerNotificationActionBottomSheetFragment)?.setRefundStatus(refundStatus, isFedBalanceDue)
        }
        (bottomSheetFragment as? RefundTrackerNotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(alertActionListener)
        // Arguments are set before show so the sheet can read the title once it is created.
        bottomSheetFragment.arguments = bundle
        // The activity must be an AppCompatActivity, otherwise this cast throws. The sheet is
        // added under the tag notification.
        bottomSheetFragment.show((activity as AppCompatActivity).supportFragmentManager, "notification")
    }

    /**
     * Sends one viewed event through SegmentInOnePlace and one through Reporter, both naming the
     * card with cardViewed. The first uses the activity field and the second the context
     * parameter. Every caller here passes the activity, so both go to the same object.
     */
    private fun beaconNotificationViewed(context: Context, cardViewed: String) {
        SegmentInOnePlace.trackEvent(activity, mutableMapOf(
            "screen" to "notifications",
            "scope_area" to "notifications",
            "action" to "viewed",
            "object" to "content",
            "object_detail" to "card",
            "ui_action" to "viewed",
            "ui_object" to "card",
            "ui_object_detail" to cardViewed,
            "card_name" to cardViewed
        ))

        Reporter.getInstance(context).reportEvent(Event("RefundTrackerNotificationViewed")
            .addProp("screen", "notifications")
            .addProp("card_name", cardViewed)
            .addProp("isMercury", true))
    }

    /**
     * Sends the engaged event to the same two channels as beaconNotificationViewed. btnName is the
     * button's label at tap time, so the reported value follows the displayed, localized text.
     * uiObject is the literal button at every call in this file.
     */
    private fun beaconNotificationEngaged(context: Context, uiObject: String, btnName: String, cardEngaged: String) {
        SegmentInOnePlace.trackEvent(context, mutableMapOf(
            "screen" to "notifications",
            "scope_area" to "notifications",
            "action" to "engaged",
            "object" to "content",
            "object_detail" to "card",
            "ui_action" to "engaged",
            "ui_object" to uiObject,
            "ui_object_detail" to btnName,
            "card_name" to cardEngaged
        ))

        Reporter.getInstance(context).reportEvent(Event("RefundTrackerNotificationEngaged")
            .addProp("screen", "notifications")
            .addProp("ui_object_detail", btnName)
            .addProp("card_name", cardEngaged)
            .addProp("isMercury", true))
    }

    /**
     * Card names sent as card_name in both viewed and engaged events. Each card keeps one name
     * across both events, so the two can be matched.
     */
    companion object {
        const val REFUND_ACTIVE_TOOLTIP_NAME = "positive_return_refund_tracker"
        const val BALANCE_DUE_TOOLTIP_NAME = "balance_due_refund_tracker"
        const val REFUND_REJECTED_TOOLTIP_NAME = "return_rejected_refund_tracker"
        const val NO_TAX_DOCUMENTS_TOOLTIP_NAME = "no_tax_documents_refund_tracker"
        const val NO_CONSENT_TOOLTIP_NAME = "no_consent_refund_tracker"
        const val GET_STARTED_TOOLTIP_NAME = "tax_import_refund_tracker"
    }
}
