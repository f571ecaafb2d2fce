/*
 * View holder for a section header in the expense recommendation list. The from factory inflates
 * the header binding from the parent's context without attaching it, and bind sets the header
 * text.
 */
package com.lorlemex.budgets.ftu.presentation.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintCategoryListHeaderBinding

class ExpenseRecommendationHeaderVH(private val binding: MintCategoryListHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(title: String) {
        binding.headerName = title
        // Flushes the binding now so a recycled header shows its new title before layout.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): ExpenseRecommendationHeaderVH {
            return ExpenseRecommendationHeaderVH(
                MintCategoryListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
