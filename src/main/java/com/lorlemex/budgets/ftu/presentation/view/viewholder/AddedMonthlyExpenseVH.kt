/*
 * Renders one MonthlyExpenseListItem as a row whose container is rebuilt on every bind, with one
 * inflated child per RegularBudget. The first child is treated as the header and gets the shorter
 * height and the check icon. Each child binding uses this holder as its click handler, so a tap
 * reaches onClick with that child's budget and is passed on to editListener.
 */
package com.lorlemex.budgets.ftu.presentation.view.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintAddedExpenseListItemBinding
import com.lorlemex.budgets.databinding.MintAddedMonthlyListRowBinding
import com.lorlemex.budgets.ftu.data.model.MonthlyExpenseListItem
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ui.base.listener.OnclickListener

class AddedMonthlyExpenseVH constructor(
    private var binding: MintAddedMonthlyListRowBinding,
    private val editListener: (RegularBudget) -> Unit
) : RecyclerView.ViewHolder(binding.root), OnclickListener<RegularBudget> {

    fun bind(budget: MonthlyExpenseListItem, context: Context) {
        // Holders are recycled, so without clearing, children from the previously bound item would
        // pile up under the new ones.
        binding.layout_2.removeAllViews()
        // An empty list leaves the container with no children.
        for (i in 0 until budget.list.size) {
            addViewToViewGroup(
                binding.layout_2,
                budget.list[i],
                i == 0,
                budget.list.size,
                context
            )
        }
        // Applies pending changes to the row binding now instead of on the next frame.
        binding.executePendingBindings()
    }

    private fun addViewToViewGroup(
        viewGroup: ViewGroup,
        user: RegularBudget,
        isHeader: Boolean,
        childCount: Int,
        context: Context
    ) {
        // attachToRoot is true, so each child is appended to the container at once, in list order.
        val childView = MintAddedExpenseListItemBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, true
        )
        val lp = childView.layoutContainer.layoutParams
        // With three budgets, the first child is base_72dp tall and the second and third are
        // base_86dp.
        lp.height =
            if (getCheckIconVisibility(isHeader, childCount)) context.resources.getDimensionPixelSize(
                R.dimen.base_72dp
            ) else context.resources.getDimensionPixelSize(R.dimen.base_86dp)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        childView.apply {
            budget = user
            clickHandler = this@AddedMonthlyExpenseVH
            // A single-budget list gets no header flag but still shows the check icon.
            header = isHeader && childCount > 1
            checkIconVisibility = getCheckIconVisibility(isHeader, childCount)
        }
    }

    override fun onClick(item: RegularBudget, view: View) {
        editListener.invoke(item)
    }

    /**
     * For any list with at least one entry, this returns the same value as isHeader, so only the
     * first child is true.
     */
    private fun getCheckIconVisibility(isHeader: Boolean, childCount: Int):Boolean {
       return ((isHeader && childCount == 1) || (isHeader && childCount > 1))
    }

    companion object {
        fun from(parent: ViewGroup, listener: (RegularBudget) -> Unit): AddedMonthlyExpenseVH {
            val binding = MintAddedMonthlyListRowBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return AddedMonthlyExpenseVH(binding, listener)
        }
    }
}
