/*
 * Shows a selectable parent category row with a name, an amount shown only when positive, and an
 * icon. A tap sends the category to the caller's listener. from supplies both the listener and the
 * parent's Context. bind rebuilds the click handler and the icon on each call, so a recycled
 * holder shows its current position.
 */
package com.lorlemex.budgets.v2.presentation.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.databinding.MintCategoryParentBinding
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.util.CommonUtil

class CategoryParentVH(
    private val binding: MintCategoryParentBinding,
    private val addListener: (BudgetCatDto) -> Unit,
    private val context: Context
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

        // The lambda captures the catDto and amount of this bind, and a zero or negative amount is
        // passed on unchanged even though it is not displayed.
        binding.root.setOnClickListener {
            addListener.invoke(
                BudgetCatDto(catDto).apply {
                    budgetAmount = amount.toBigDecimal()
                }
            )
        }
        // A parent id of 0 marks a top-level category, which uses its own id for the icon
        val parentId = if (catDto.parentId == 0L) {
            catDto.id
        } else {
            catDto.parentId
        }
        binding.shift.setImageResource(CommonUtil.getIconForCategory(parentId, context))

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup, addListener: (BudgetCatDto) -> Unit): CategoryParentVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MintCategoryParentBinding.inflate(inflater, parent, false)
            return CategoryParentVH(binding, addListener, parent.context)
        }
    }
}
