/*
 * View holder for one row showing a budget suggestion the user added. The from factory inflates
 * the row binding against the parent without attaching it, since RecyclerView attaches rows
 * itself, and bind pushes a BudgetSuggestion into that binding.
 */
package com.lorlemex.budgets.ftu.presentation.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintAddedCategoryListRowBinding
import com.lorlemex.budgets.ftu.common.IAnalyticsReporter
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion

import javax.inject.Inject

class BudgetsUserAddedCategoryVH(
    private var binding: MintAddedCategoryListRowBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var analyticsReporter: IAnalyticsReporter

    fun bind(budget: BudgetSuggestion) {
        binding.budget = budget
        // Applies the new budget right away rather than on the next frame, so a recycled row never
        // lays out with the previous item's data.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): BudgetsUserAddedCategoryVH {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = MintAddedCategoryListRowBinding.inflate(layoutInflater, parent, false)
            return BudgetsUserAddedCategoryVH(binding)
        }
    }
}
