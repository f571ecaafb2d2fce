/*
 * Shows the monthly expenses as rows followed by one extra footer row. submitList swaps in a whole
 * new list and redraws everything. getItemViewType marks the slot after the last expense as the
 * footer, and the create and bind methods turn each type into its holder. Expense rows send their
 * RegularBudget to editListener, and the footer triggers addListener.
 */
package com.lorlemex.budgets.ftu.presentation.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.budgets.ftu.data.model.MonthlyExpenseListItem
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.presentation.view.viewholder.AddedMonthlyExpenseFooterVH
import com.lorlemex.budgets.ftu.presentation.view.viewholder.AddedMonthlyExpenseVH

class AddedMonthlyExpenseListAdapter(
    private val addListener: () -> Unit,
    private val editListener: (RegularBudget) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_FOOTER = 1
    private val TYPE_ITEM = 2

    /**
     * Replaced wholesale by submitList; positions 0 until its size map to expense rows and
     * position size maps to the footer.
     */
    private var expenseBudgets = listOf<MonthlyExpenseListItem>()

    fun submitList(list: List<MonthlyExpenseListItem>) {
        expenseBudgets = list
        notifyDataSetChanged()
    }

    /**
     * Unknown view types throw, so any new type must be added both here and in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                return AddedMonthlyExpenseVH.from(parent, editListener)
            }
            TYPE_FOOTER -> {
                return AddedMonthlyExpenseFooterVH.from(parent, addListener)
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddedMonthlyExpenseVH -> {
                val item = expenseBudgets[position]
                holder.bind(item, holder.itemView.context)
            }
            is AddedMonthlyExpenseFooterVH -> {
                // The footer is given the expense count instead of an item, e.g. 3 when three
                // expenses are listed.
                holder.bind(expenseBudgets.size, holder.itemView.context)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when (position) {
        expenseBudgets.size + 1 -> TYPE_FOOTER
        // With an empty list, position 0 equals size, so only the footer is shown.
        expenseBudgets.size -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun getItemCount(): Int = expenseBudgets.size + 1 //+1 as a footer to display an add button

}
