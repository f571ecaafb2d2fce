/*
 * Shows a child category row with no click handling: bind sets the name and shows the amount only
 * when it is positive, and from builds the holder for a parent RecyclerView.
 */
package com.lorlemex.budgets.v2.presentation.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintCategoryChildDisabledBinding
import com.lorlemex.data.util.MintFormatUtils

class CategoryChildDisabledVH(
    private val binding: MintCategoryChildDisabledBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        name: String,
        amount: Long
    ) {
        binding.categoryName.text = name
        // Zero or negative amounts hide the figure, so 0 leaves it blank while 120 is shown in the
        // format from formatCurrencyNoCents.
        if (amount > 0) {
            binding.categoryRight.visibility = View.VISIBLE
            binding.categoryRight.text =
                MintFormatUtils.formatCurrencyNoCents(amount)
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so the row does not
            // reflow when the amount is hidden.
            binding.categoryRight.visibility = View.INVISIBLE
        }

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): CategoryChildDisabledVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MintCategoryChildDisabledBinding.inflate(inflater, parent, false)
            return CategoryChildDisabledVH(binding)
        }
    }
}
