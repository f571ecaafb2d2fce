/*
 * Shows the offers tab header as a standalone view. init inflates the header layout into this
 * view, keeps a reference to the advertiser disclosure text and applies the global styles. After
 * that, callers can set the result count, background colour and disclosure message in any order.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding
import com.intuit.beyond.library.util.OfferUtils

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var headerBinding: OffersTabHeaderViewHolderBinding? = null
    private var tvDisclosure: TextView? = null

    init {
        headerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.offers_tab_header_view_holder, this, true
        )
        tvDisclosure = headerBinding?.root?.findViewById(R.id.tvAdvertiserDisclosure)
        headerBinding?.style = StyleConfig.config.styles
    }

    fun setNumResults(numResults: Int?) {
        // A null count leaves the current text as it is.
        numResults?.let {
            headerBinding?.numResultsText = OfferUtils.getMarketplaceResultsText(context, it)
        }
    }

    fun setColorBackground(color: Int) {
        headerBinding?.setColorBackground(color)
    }

    fun setDisclosureMessage(message: String?){

        // The dialog title is read from the disclosure text at tap time, and the position is
        // always 0.
        tvDisclosure?.setOnClickListener {
            OfferUtils.showAdvertiserDisclosureDialog(
                context,
                message = message,
                title = tvDisclosure?.text.toString(),
                position = 0
            )
        }
    }
}
