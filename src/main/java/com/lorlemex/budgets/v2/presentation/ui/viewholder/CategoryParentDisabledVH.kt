/*
 * Shows a parent category row without click handling: its name, an amount shown only when
 * positive, and a category icon. from keeps the parent's Context, which bind passes to
 * CommonUtil.getIconForCategory to resolve the image for the chosen id.
 */
package com.lorlemex.budgets.v2.presentation.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintCategoryParentDisabledBinding
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.util.CommonUtil

class CategoryParentDisabledVH(
    private val binding: MintCategoryParentDisabledBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        name: String,
        amount: Long,
        catDto: CategoryDto
    ) {
        binding.categoryName.text = name
        // Zero or negative amounts are hidden with INVISIBLE, which keeps their space so the
        // layout stays the same width.
        if (amount > 0) {
            binding.categoryRight.visibility = View.VISIBLE
            binding.categoryRight.text =
                MintFormatUtils.formatCurrencyNoCents(amount)
        } else {
            binding.categoryRight.visibility = View.INVISIBLE
        }
        // A parent id of 0 marks a top-level category, which uses its own id for the icon
        val parentId = if (catDto.parentId == 0L) {
            catDto.id
        } else {
            catDto.parentId
        }
        // The image is set on each bind, so a reused row never keeps the previous category's icon.
        binding.shift.setImageResource(CommonUtil.getIconForCategory(parentId, context))

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): CategoryParentDisabledVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MintCategoryParentDisabledBinding.inflate(inflater, parent, false)
            return CategoryParentDisabledVH(binding, parent.context)
        }
    }
}
