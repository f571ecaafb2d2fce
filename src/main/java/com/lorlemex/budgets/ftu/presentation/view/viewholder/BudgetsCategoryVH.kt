/*
 * Renders one BudgetSuggestion row and passes the suggestion to addListener when the row's
 * container is tapped, going through this holder's onClick. Instances are created through from(),
 * which inflates the row layout unattached to the parent.
 */
package com.lorlemex.budgets.ftu.presentation.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintBudgetCategoryListRowBinding
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ui.base.listener.OnclickListener

class BudgetsCategoryVH constructor(
    private var binding: MintBudgetCategoryListRowBinding,
    private val addListener: (BudgetSuggestion) -> Unit
) : RecyclerView.ViewHolder(binding.root), OnclickListener<BudgetSuggestion> {

    fun bind(budget: BudgetSuggestion) {
        binding.budget = budget
        // The listener captures the suggestion of this bind, so a recycled holder reports the
        // newly bound suggestion, not an earlier one.
        binding.container.setOnClickListener {
            onClick(budget, it)
        }
        // Applies the new budget to the views at once instead of on the next frame.
        binding.executePendingBindings()
    }

    override fun onClick(item: BudgetSuggestion, view: View) {
        addListener.invoke(item)
    }

    companion object {
        fun from(parent: ViewGroup, addListener: (BudgetSuggestion) -> Unit): BudgetsCategoryVH {
            val binding = MintBudgetCategoryListRowBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return BudgetsCategoryVH(binding, addListener)
        }
    }
}
