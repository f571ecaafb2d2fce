/*
 * Shows the message for an empty list in a RecyclerView row: from builds the holder once per
 * created view, and bind sets the label text each time the holder is reused.
 */
package com.lorlemex.budgets.v2.presentation.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintCategoryEmptyListV2Binding

class CategoryEmptyListVH(
    private val binding: MintCategoryEmptyListV2Binding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(banner: String) {
        binding.emptyLabel.text = banner
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): CategoryEmptyListVH {
            // The inflate call passes attachToRoot as false because RecyclerView adds the row view
            // to the parent itself.
            val inflater = LayoutInflater.from(parent.context)
            val binding = MintCategoryEmptyListV2Binding.inflate(inflater, parent, false)
            return CategoryEmptyListVH(binding)
        }
    }
}
