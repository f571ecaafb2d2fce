/*
 * Binds the offers tab header as a list row. Either bind overload sets the result count text,
 * reapplies the global styles and makes the disclosure text open a dialog with the given message
 * and position.
 */
package com.intuit.beyond.library.offersTab

import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.util.OfferUtils

class HeaderViewHolder(var binding: OffersTabHeaderViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val tvDisclosure: TextView = itemView.findViewById(R.id.tvAdvertiserDisclosure)

    fun bind(numResults: Int?, @StringRes disclosureMessage: Int, position: Int = 0) {
        // The string resource is resolved through the item's context and passed to the String
        // overload.
        bind(numResults, itemView.context.getString(disclosureMessage), position)
    }

    fun bind(numResults: Int?, disclosureMessage: String, position: Int = 0) {
        numResults?.let {
            binding.numResultsText = OfferUtils.getMarketplaceResultsText(itemView.context, it)
        }
        binding.style = StyleConfig.config.styles

        // Each bind replaces the listener, so a recycled row opens the latest message.
        tvDisclosure.setOnClickListener {
            OfferUtils.showAdvertiserDisclosureDialog(
                itemView.context,
                message = disclosureMessage,
                title = tvDisclosure.text.toString(),
                position = position
            )
        }
    }
}
