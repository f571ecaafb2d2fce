/*
 * Shows a single banner string in a RecyclerView row: from inflates the layout against the parent
 * without attaching it, and bind writes the text into it.
 */
package com.lorlemex.budgets.v2.presentation.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.budgets.databinding.MintCategoryBannerBinding

class CategoryBannerVH(
    private val binding: MintCategoryBannerBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(banner: String) {
        binding.listBannerText.text = banner
        // Applies the pending binding now, so the new text is on screen in this layout pass rather
        // than a later frame.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): CategoryBannerVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MintCategoryBannerBinding.inflate(inflater, parent, false)
            return CategoryBannerVH(binding)
        }
    }
}
