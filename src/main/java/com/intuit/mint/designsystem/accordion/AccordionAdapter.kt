/*
 * A ListAdapter of ContentData rows in which only one row is left expanded at a time. Each bind
 * gives the row callbacks that change itemExpanded on the shared ContentData objects and then
 * resubmit the list through setData. setData submits copies, so DiffUtil can compare the old and
 * new expansion states, and it points itemList at the originals only after the list has been
 * committed.
 */
package com.intuit.mint.designsystem.accordion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.AccordionItemBinding

public class AccordionAdapter : ListAdapter<Accordion.ContentData, AccordionItemViewHolder>(object :
    DiffUtil.ItemCallback<Accordion.ContentData>() {
    override fun areItemsTheSame(
        oldItem: Accordion.ContentData,
        newItem: Accordion.ContentData
    ): Boolean {
        // Rows are matched by title, so two items with the same title are treated as the same row.
        return oldItem.itemTitle == newItem.itemTitle
    }

    override fun areContentsTheSame(
        oldItem: Accordion.ContentData,
        newItem: Accordion.ContentData
    ): Boolean {
        // Data-class equality includes itemExpanded, so toggling a row marks it as changed and it
        // is rebound.
        return oldItem == newItem
    }
}) {
    // These are the same objects the Accordion holds, so expansion changes made here persist in
    // its InputData.
    var itemList: List<Accordion.ContentData> = listOf()

    private var expandedIndex: Int? = null

    override fun getItemCount(): Int = currentList.size

    // The callbacks capture the position at bind time. Expanding row 2 while row 0 is open sets
    // row 0 to false, and the resubmitted copies then differ at both positions.
    override fun onBindViewHolder(holder: AccordionItemViewHolder, position: Int) {
        holder.bind(
            itemList[position],
            onExpand = {
                expandedIndex?.let {
                    itemList.getOrNull(it)?.itemExpanded = false
                }
                itemList.forEachIndexed { index, item ->
                    if (index != position) item.itemExpanded = false
                }
                expandedIndex = position
                setData(itemList)
            },
            onCollapse = {
                expandedIndex?.let {
                    if (it == position) {
                        // Collapsing a row that isn't the recorded one leaves expandedIndex
                        // unchanged.
                        expandedIndex = null
                    }
                }

                setData(itemList)
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccordionItemViewHolder {
        val itemBinding = DataBindingUtil.inflate<AccordionItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.accordion_item,
            parent,
            false,
        )
        return AccordionItemViewHolder(itemBinding)
    }

    fun setData(itemList: List<Accordion.ContentData>) {
        // Copies are submitted so DiffUtil can detect changes to the mutable originals
        val copyItems = ArrayList(itemList.map { it.copy() })
        // Set once the list is committed, so binds and click callbacks read the originals.
        submitList(copyItems) {
            this.itemList = itemList
        }
    }
}
