/*
 * Shows a selectable child category row and reports a tap as a budget entry. from stores the
 * listener passed in by the caller, and bind fills in the name and the amount when it is positive.
 * bind then sets a click handler that builds a BudgetCatDto from the bound CategoryDto, sets its
 * budgetAmount to the amount and hands it to that listener.
 */
package com.lorlemex.budgets.v2.presentation.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.databinding.MintCategoryChildBinding
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.MintFormatUtils

class CategoryChildVH(
    private val binding: MintCategoryChildBinding,
    private val addListener: (BudgetCatDto) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        name: String,
        amount: Long,
        catDto: CategoryDto
    ) {
        binding.categoryName.text = name
        if (amount > 0) {
            binding.categoryRight.visibility = View.VISIBLE
            binding.categoryRight.text =
                MintFormatUtils.formatCurrencyNoCents(amount)
        } else {
            binding.categoryRight.visibility = View.INVISIBLE
        }

        // Set on every bind so a recycled holder reports the category and amount of its current
        // position, not those of an earlier one.
        binding.root.setOnClickListener {
            addListener.invoke(
                BudgetCatDto(catDto).apply {
                    // The Long converts exactly, so 120 becomes a BigDecimal of 120, and a hidden
                    // amount of 0 is still sent as 0.
                    budgetAmount = amount.toBigDecimal()
                }
            )
        }

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup, addListener: (BudgetCatDto) -> Unit): CategoryChildVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MintCategoryChildBinding.inflate(inflater, parent, false)
            return CategoryChildVH(binding, addListener)
        }
    }
}
