package com.lorlemex.core.notifications.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.databinding.ItemBillsFooterNotificationBinding

/**
 * Closes an expanded group of bill notifications: the adapter wires its collapseAll text.
 */
class BillsFooterViewHolder(viewBinding: ItemBillsFooterNotificationBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
