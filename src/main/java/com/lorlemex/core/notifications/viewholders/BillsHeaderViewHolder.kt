package com.lorlemex.core.notifications.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.databinding.ItemBillsHeaderNotificationBinding
import com.lorlemex.core.notifications.models.BillsHeaderNotification

/**
 * Heads a group of bill notifications (due or upcoming): its title, the number of bills, and an
 * expand icon while the group is collapsed (a tap on the row then expands it).
 */
class BillsHeaderViewHolder(private val viewBinding: ItemBillsHeaderNotificationBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(header: BillsHeaderNotification, isCollapsed: Boolean?) {
        viewBinding.headerTitle.setText(
            if (header.billType == BillsHeaderNotification.DUE) R.string.bills_header_due else R.string.bills_header_upcoming
        )
        viewBinding.headerCount.text = header.bills.size.toString()
        viewBinding.expandIcon.visibility = if (isCollapsed == true) View.VISIBLE else View.GONE
    }
}
