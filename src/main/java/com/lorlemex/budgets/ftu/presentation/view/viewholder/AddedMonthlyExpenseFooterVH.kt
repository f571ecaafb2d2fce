/*
 * Footer row for the added-expense list that shows an add prompt, worded according to how many
 * expenses exist, and forwards taps to the callback given at creation. Instances are built through
 * from(), which inflates the footer layout unattached.
 */
package com.lorlemex.budgets.ftu.presentation.view.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintExpenseListFooterviewBinding

class AddedMonthlyExpenseFooterVH constructor(
    private val binding: MintExpenseListFooterviewBinding,
    private val addListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A count of 3 picks mint_budget_add; a count of 0 or less picks mint_budget_add_choice.
     */
    fun bind(count: Int, context: Context) {
        binding.txtAddAnotherChoice.text =
            context.getString(if (count > 0) R.string.mint_budget_add else R.string.mint_budget_add_choice)

        // Each bind replaces any earlier listener on the same view, so a recycled holder keeps
        // only one.
        binding.txtAddAnotherChoice.setOnClickListener {
            addListener.invoke()
        }
    }

    companion object {
        fun from(parent: ViewGroup, addListener: () -> Unit): AddedMonthlyExpenseFooterVH {
            val binding = MintExpenseListFooterviewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return AddedMonthlyExpenseFooterVH(binding, addListener)
        }
    }
}
