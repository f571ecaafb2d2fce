/*
 * Binds a heads-up row from a form's tip text and image sources.
 */
package com.intuit.beyond.library.offersTab

import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderBinding
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.views.field.HeadsUp

class HeadsUpViewHolder(var binding: PrequalNoOfferHeadsUpViewHolderBinding) : RecyclerView.ViewHolder(binding.root)  {
    private val headsUp: HeadsUp = itemView.findViewById(R.id.headsUp_view)

    fun bind(form: Form?) {
        // A null form or tip clears the bound text, and the heads-up view is set up only when the
        // tip text exists.
        binding.headsUpText = form?.tip?.text?.value
        form?.tip?.text?.let { text ->
            headsUp.setUpHeadsUpView(form.tip?.imageSources, text)
        }
    }
}
