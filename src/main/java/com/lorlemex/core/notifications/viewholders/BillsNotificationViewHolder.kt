/*
 * Binds one bill reminder row in the notifications RecyclerView and wires its taps. bind fills the
 * name, a description from getBillDescription, a due-date label, the read or unread background,
 * the autopay tag and the alert icon. It then chooses how taps work: a whole-row tap that opens
 * bill details when the bill has no call-to-action, or a button that runs the bill's own action
 * when it does. The overflow button fills a bundle and shows a bottom sheet whose dismissal goes
 * to onAlertActionItemListener. Every tap path ends in sendContentEngaged.
 */
package com.lorlemex.core.notifications.viewholders

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemBillNotificationBinding
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.PreferenceUtils
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

import java.text.SimpleDateFormat

import org.apache.commons.lang3.StringUtils

class BillsNotificationViewHolder(
    val activity: Activity,
    private val viewBinding: ItemBillNotificationBinding,
    val onAlertActionItemListener: AlertActionItemListener
) : RecyclerView.ViewHolder(viewBinding.root) {
    private var billId: String? = null

    /**
     * Holders are recycled, so every branch below sets both states explicitly, so a row never
     * keeps visibility or listeners from an earlier bill.
     */
    fun bind(listMember: BillViewModel, isSingleChild: Boolean) {
        val name = listMember.name
        billId = listMember.billId
        viewBinding.upcomingBillsNameView.run {
            text = name ?: ""
        }

        viewBinding.upcomingBillStatusView.text = getBillDescription(listMember)
        viewBinding.upcomingBillsNameView.visibility = View.VISIBLE

        // With no call-to-action the whole row is the tap target. Otherwise the row listener is
        // cleared and the row made non-clickable, so only the button responds.
        val cta = listMember.cta
        if (cta == null) {
            viewBinding.upcomingBillsPayBillView.visibility = View.GONE
            itemView.setOnClickListener(getItemAction(listMember))
        } else {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            viewBinding.upcomingBillsPayBillView.visibility = View.VISIBLE
            // Lowercases the first character and then uppercases it, so only the first letter
            // changes: "pay now" becomes "Pay now", and "PAY NOW" stays as it is.
            viewBinding.upcomingBillsPayBillView.text =
                StringUtils.uncapitalize(cta).capitalize()
            // The label is read back from the view after it is set, so the tracked detail matches
            // the text the user sees.
            viewBinding.upcomingBillsPayBillView.setOnClickListener(
                getCtaAction(listMember, viewBinding.upcomingBillsPayBillView.text?.toString() ?: "")
            )
        }

        viewBinding.moreAction.setOnClickListener(getMoreAction(listMember))

        // Read state is looked up by billId. A null billId counts as unread and gets the highlight
        // colour.
        if (listMember.billId != null && PreferenceUtils.isRead(listMember.billId!!)) {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.transparent
                )
            )
        } else {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.mercury_green_06
                )
            )
        }

        // When dueDate is null the date label is cleared. If formatting throws, the date label is
        // not set here; the failure is only reported.
        try {
            val dueDate = listMember.dueDate
            if (dueDate != null) {
                val alertDate: TextView = itemView.findViewById(R.id.alert_date)
                // The pattern uses the default locale, so a due date of March 5 shows as "Bill
                // date: Mar 05".
                alertDate.text = "Bill date: ${SimpleDateFormat("MMM dd").format(dueDate)}"
            } else {
                itemView.findViewById<TextView>(R.id.alert_date).text = ""
            }
        } catch (e: Exception) {
            Reporter.getInstance(activity)
                .reportEvent(Event("billDueDateFormatIssue").addProp("error_description", e.message ?: ""))
        }
        // VISIBLE and INVISIBLE both keep the icon's layout space, so rows with and without the
        // icon stay aligned.
        if (isSingleChild) {
            val alertIcon: ImageView = itemView.findViewById(R.id.alert_icon)
            alertIcon.visibility = View.VISIBLE
        } else {
            val alertIcon: ImageView = itemView.findViewById(R.id.alert_icon)
            alertIcon.visibility = View.INVISIBLE
        }

        val autoPayTag: TextView = itemView.findViewById(R.id.autopayTag)
        // A missing bill counts as not autopay, so the tag is hidden.
        val autoPay = listMember.bill?.isManualAutoPay ?: false
        autoPayTag.visibility = if (autoPay) View.VISIBLE else View.GONE
    }

    /**
     * A null billId is passed to the details screen as an empty string.
     */
    private fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener {
        return View.OnClickListener {
            activity.startActivity(
                BillDetailsActivityV2.getCreationIntent(
                    activity,
                    listMember.billId ?: "",
                    "Notification"
                )
            )
            sendContentEngaged("button")
        }
    }

    private fun getCtaAction(
        listMember: ChronologicalListMember,
        ctaLabel: String
    ): View.OnClickListener {
        // The cast succeeds only because bind passes a BillViewModel. If the runnable is null, no
        // action runs but the engagement event is still sent.
        return View.OnClickListener {
            (listMember as BillViewModel).getButtonActionRunnable(activity)?.run()
            // For a "Pay now" label this gives "goto|Pay now".
            val uiObjectDetail = String.format("goto|%s", ctaLabel)
            sendContentEngaged("button", uiObjectDetail)
        }
    }

    private fun getMoreAction(listMember: ChronologicalListMember): View.OnClickListener {
        // One bundle is made per bind and refilled on each tap, so repeated taps overwrite the
        // same keys.
        val bundle = Bundle()
        return View.OnClickListener {
            bundle.putString("id", listMember.billId ?: "")
            bundle.putInt("type", 2)
            bundle.putInt("category", 2)
            bundle.putString("title", listMember.name ?: "")
            (listMember as? BillViewModel)?.let {
                bundle.putString("detail", getBillDescription(it))
            }
            val bottomSheetDialogFragment =
                BottomSheetDialogFragmentFactory.getSheet(2)
            (bottomSheetDialogFragment as? NotificationActionBottomSheetFragment)?.setBottomSheetDismissListener(
                onAlertActionItemListener
            )
            bottomSheetDialogFragment.arguments = bundle
            // The activity must be an AppCompatActivity; otherwise this cast throws
            // ClassCastException.
            bottomSheetDialogFragment.show(
                (activity as AppCompatActivity).supportFragmentManager,
                "broken_accounts"
            )
            sendContentEngaged("icon")
        }
    }

    /**
     * Returns an empty string when the due date is null or when a resource lookup or formatting
     * step throws; failures are reported under the same event name as bind's date label. The
     * template receives, in order, the provider name, the formatted amount, a past or present
     * tense word chosen by isShowPastDue, and the date as "MM/dd", e.g. "03/05".
     */
    private fun getBillDescription(listMember: BillViewModel): String {
        try {
            if (listMember.dueDate != null) {
                val tense = itemView.resources.getString(
                    if (listMember.isShowPastDue) com.intuit.bpFlow.R.string.was else com.intuit.bpFlow.R.string.`is`
                )
                val msg = itemView.resources.getString(com.intuit.bpFlow.R.string.bill_message_templates)
                return String.format(
                    msg,
                    listMember.providerName,
                    listMember.formattedDueAmount,
                    tense,
                    SimpleDateFormat("MM/dd").format(listMember.dueDate)
                )
            }
        } catch (e: Exception) {
            Reporter.getInstance(activity)
                .reportEvent(Event("billDueDateFormatIssue").addProp("error_description", e.message ?: ""))
        }
        return ""
    }

    /**
     * uiObjectDetail defaults to empty, so the row tap and the overflow tap send no detail; only
     * the call-to-action sends "goto|label".
     */
    private fun sendContentEngaged(uiObject: String, uiObjectDetail: String = "") {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            mutableMapOf(
                Pair("scope_area", "notifications"),
                Pair("screen", "notifications"),
                Pair("action", "engaged"),
                Pair("object", "content"),
                Pair("ui_action", "engaged"),
                Pair("ui_object", uiObject),
                Pair("ui_object_detail", uiObjectDetail),
                Pair("screen_object_state", "Reminder")
            )
        )
    }
}
