/*
 * Row holder that copies a Form's header title and subtitle into its data-bound layout.
 */
package com.intuit.beyond.library.offersTab

import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.databinding.PrequalNoOfferTextViewHolderBinding
import com.intuit.beyond.library.prequal.models.Form

class PrequalNoOfferTextViewHolder(var binding: PrequalNoOfferTextViewHolderBinding) : RecyclerView.ViewHolder(binding.root){

    /**
     * With a null form nothing is set, so the binding keeps its earlier values. Missing header
     * parts set the matching field to null.
     */
    fun bind(form: Form?) {
        form?.let {
            binding.headerTitle = it.header?.title?.value
            binding.headerSubtitle = it.header?.subTitle?.value
        }
    }

}
