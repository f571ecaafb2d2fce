/*
 * Binds one ContentData to an item layout and toggles it when the row root is tapped. A click
 * flips itemExpanded on the object passed in, then calls onExpand or onCollapse; the adapter
 * resubmits the list, and the rebind shows the new state.
 */
package com.intuit.mint.designsystem.accordion

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.AccordionItemBinding

public class AccordionItemViewHolder(val binding: AccordionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: Accordion.ContentData,
            onExpand: () -> Unit,
            onCollapse: () -> Unit
        ) {
            binding.itemTitle = data.itemTitle
            binding.itemContent = data.itemContent
            // This value is set only at bind, so the visible expansion changes only when the
            // adapter rebinds the row.
            binding.isExpanded = data.itemExpanded

            binding.root.findViewById<ConstraintLayout>(R.id.accordion_item_root)
                .setOnClickListener {
                    data.itemExpanded = !data.itemExpanded
                    if (data.itemExpanded) onExpand.invoke() else onCollapse.invoke()
                }
        }
    }
