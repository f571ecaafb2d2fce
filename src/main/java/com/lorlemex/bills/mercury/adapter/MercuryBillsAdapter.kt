/*
 * Adapts a chronological bill list to a RecyclerView by overriding the view-holder factories and
 * bind hooks of ChronologicalListRecyclerViewAdapter. Header rows get a MercuryHeaderViewHolder
 * that shows the header's display name. Bill rows get a MercuryListItemViewHolder, bound in
 * initListMemberHolder. Binding a bill row sets the click action, a context menu resolved
 * asynchronously through BillsViewModelService, the logo or avatar, the amount, the name, the date
 * and a due label. The label's text and colour are chosen by status through showPastDueStatus or
 * showDueStatus. The context menu needs the hosting activity to be a BillsActivity.
 */
package com.lorlemex.bills.mercury.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.android.material.imageview.ShapeableImageView
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.bpFlow.bills.ChronologicalListRecyclerViewAdapter
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillViewModel.Status
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.enums.LogoDimension
import com.lorlemex.bills.R
import com.lorlemex.reports.SegmentInOnePlace

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * isItemClickable is passed unchanged to the base adapter.
 */
class MercuryBillsAdapter(
    val activity: Activity,
    isItemClickable: Boolean = true
) : ChronologicalListRecyclerViewAdapter(activity, isItemClickable) {

    /**
     * Abbreviated month plus two-digit day in the device locale, so a bill dated the fifth of
     * March shows as "Mar 05".
     */
    private val dateFormatter = SimpleDateFormat(
        "MMM dd",
        Locale.getDefault()
    )

    /**
     * The dollar sign is literal and every # is optional, so trailing zero cents are dropped:
     * 1234.5 formats as "$1,234.5" and 12.00 as "$12".
     */
    private val FMT_CURRENCY_WITH_CENTS = DecimalFormat(
        "$###,###.##"
    )

    /**
     * Selects which provider logo URL match() returns for a provider's static reference when row
     * icons are bound.
     */
    private val logoDimension = LogoDimension.FORMAT_I

    override fun getHeaderViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ViewHolder {
        val view =
            inflater.inflate(
                R.layout.layout_mercury_bills_list_header,
                viewGroup,
                false
            )
        return MercuryHeaderViewHolder(view)
    }

    override fun getListItemViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ViewHolder {
        val view =
            inflater.inflate(
                R.layout.layout_mercury_bills_list_item,
                viewGroup,
                false
            )
        checkAndDisableClickListner(view)
        return MercuryListItemViewHolder(view)
    }

    /**
     * The listener opens bill details for the member's billId. It logs engagement only when a
     * status is present, sending "paid" for PAID and "due" for every other status. A null status
     * still navigates but logs nothing.
     */
    override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener? {
        return View.OnClickListener {
            activity.startActivity(
                BillDetailsActivityV2.getCreationIntent(activity, listMember.billId, "bills")
            )
            listMember.status?.let {

                SegmentInOnePlace.trackContentEngagedV3(
                    activity,
                    "bills",
                    "all_bills",
                    "link",
                    "goto|bill",
                    if (it == Status.PAID) {
                        "paid"
                    } else {
                        "due"
                    }
                )
            }
        }
    }

    /**
     * Requires listMember to be a BillViewModel, since any other type fails at the cast. A null
     * runnable means the button does nothing beyond setting the report source.
     */
    override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener? {
        return View.OnClickListener {
            ReportsPropertiesGenerator.getInstance(activity).setSource("bills list")
            (listMember as BillViewModel).getButtonActionRunnable(activity)?.run()
        }
    }

    override fun initListMemberHolder(
        listMember: ChronologicalListMember,
        holder: ViewHolder
    ) {
        // Only bill rows are bound here, and any other holder type is ignored.
        when (holder) {
            is MercuryListItemViewHolder -> {
                holder.view.setOnClickListener(getItemAction(listMember))
                holder.view.tag = listMember.billId
                // The context menu is built from the bill looked up by the id stored in the view's tag
                holder.view.setOnCreateContextMenuListener { menu, v, menuInfo ->
                    BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
                        // The lookup is asynchronous, so the menu is filled only in this callback.
                        // A failure, or a bill id with no bean, leaves the menu empty.
                        override fun success(billsViewModel: BillsViewModel) {
                            val billId = v.tag as String
                            val bean = billsViewModel.getBeanByBillId(billId)
                            bean?.let {
                                // This cast throws unless the adapter was created with a
                                // BillsActivity.
                                val bills = (activity as BillsActivity)
                                bills.billsListContextMenu.onCreateContextMenu(menu, it)
                            }
                        }

                        override fun failure(exception: Exception?) {}
                    })
                }

                // The URL is null when the provider or its static reference is missing, and then
                // the avatar branch runs.
                val imageUrl = listMember.provider?.staticProviderRef?.
                    let { logoDimension.match(it) }

                if(!imageUrl.isNullOrEmpty()){
                    UiUtils.loadImage(activity, imageUrl, holder.billsIcon)
                } else {
                    // The avatar is drawn from the name at 16dp with white text on plum. With no
                    // name the icon is not set in this bind.
                    listMember.name?.let {
                        holder.billsIcon.setImageDrawable(AvatarGenerator.avatarImageGenerate(
                                activity,
                                activity.resources.getDimensionPixelSize(R.dimen.base_16dp),
                                it,
                                ContextCompat.getColor(activity, R.color.mercury_plum_01),
                                ContextCompat.getColor(activity, R.color.white),
                                com.lorlemex.shared.R.font.roboto_bold
                            )
                        )
                    }
                }

                // A null amount leaves the text view as it was.
                listMember.displayAmount?.let {
                    holder.billAmount.text = FMT_CURRENCY_WITH_CENTS.format(it)
                }

                listMember.name?.let {
                    // Name and last4 are joined with no separator, so "Visa" and "1234" give
                    // "Visa1234". Middle ellipsizing keeps the trailing last4 visible when the
                    // text is truncated.
                    holder.billName.text =
                        it + (listMember.last4 ?: "")
                    if (!listMember.last4.isNullOrEmpty()) {
                        holder.billName.ellipsize = TextUtils.TruncateAt.MIDDLE
                    }
                }

                // The label is hidden first, so a null date, a null status or an unlisted status
                // leaves it hidden.
                holder.billsDueDate.visibility = View.GONE
                listMember.displayDate?.let { date ->
                    holder.billsDate.text = dateFormatter.format(date)

                    listMember.status?.let {
                        when (it) {
                            Status.PAST_DUE -> showPastDueStatus(holder, date)
                            Status.AUTOPAY -> {
                                // daysBetween(due date, now) in calendar days is positive only once
                                // the due date falls on an earlier day. A past autopay date hides
                                // the due label, while today or a future date shows the normal due
                                // text.
                                if (Days.daysBetween(DateTime(date).withTimeAtStartOfDay(), DateTime(Date()).withTimeAtStartOfDay()).days > 0) {
                                    holder.billsDueDate.visibility = View.GONE
                                } else {
                                    showDueStatus(holder, date)
                                }
                            }
                            // Paid bills show only the date, with no due label.
                            Status.PAID -> holder.billsDueDate.visibility = View.GONE
                            // Scheduled and due bills share the upcoming or due-today label.
                            Status.SCHEDULED,
                            Status.DUE -> showDueStatus(holder, date)
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Unlike showDueStatus, this counts whole 24-hour periods between the full timestamps. A bill
     * due at 10:00 two days ago, checked at 09:00 today, reads as 1 day past due. The label is
     * orange.
     */
    fun showPastDueStatus(holder: MercuryListItemViewHolder, date: Date) {
        holder.billsDueDate.text = String.format(
            activity.getString(R.string.mintBills_bill_past_bill_status),
            Days.daysBetween(DateTime(date), DateTime(Date())).days
        )
        holder.billsDueDate.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.mercury_orange_02
            )
        )
        holder.billsDueDate.visibility = View.VISIBLE
    }

    fun showDueStatus(holder: MercuryListItemViewHolder, date: Date) {
        // The due date comes first, so a future date gives a negative count. A bill due in three
        // days yields -3.
        val days = Days.daysBetween(DateTime(date).withTimeAtStartOfDay(), DateTime(Date()).withTimeAtStartOfDay()).days
        // Calendar days: zero means the same day, which is shown as due today.
        if (days == 0) {
            holder.billsDueDate.text = activity.getString(
                R.string.mintBills_due_today
            )
        } else {
            // The sign is negated for display, so -3 becomes 3 days upcoming.
            holder.billsDueDate.text = String.format(
                activity.getString(R.string.mintBills_bill_upcoming_bill_status),
                -days
            )
        }
        // The upcoming and due-today labels are gray, which separates them from the orange
        // past-due label.
        holder.billsDueDate.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.mercury_gray_02
            )
        )
        holder.billsDueDate.visibility = View.VISIBLE
    }

    /**
     * The item at position must be a Header, otherwise the cast throws. A null itemList leaves the
     * header text unchanged.
     */
    override fun configureHeader(headerHolder: ViewHolder, position: Int) {
        when (headerHolder) {
            is MercuryHeaderViewHolder -> {
                itemList?.let {
                    headerHolder.billType.text = (it[position] as Header).displayName
                }
            }
            else -> {
            }
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    inner class MercuryListItemViewHolder(val view: View) : ViewHolder(view) {
        val billsIcon = view.findViewById<ShapeableImageView>(R.id.billsIcon)
        val billName = view.findViewById<TextView>(R.id.billName)
        val billAmount = view.findViewById<TextView>(R.id.billAmount)
        val billsDate = view.findViewById<TextView>(R.id.billsDate)
        val billsDueDate = view.findViewById<TextView>(R.id.billsDueDate)
    }

    inner class MercuryHeaderViewHolder(val view: View) : ViewHolder(view) {
        val billType = view.findViewById<TextView>(R.id.billType)
    }
}
