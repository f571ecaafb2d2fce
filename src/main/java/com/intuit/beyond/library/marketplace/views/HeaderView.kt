package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding

class HeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is nullable, so every setter below does nothing if it is null.
     */
    private var headerBinding: OffersTabHeaderViewHolderBinding? = null

    private var tvDisclosure: TextView? = null

    init {
        headerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.offers_tab_header_view_holder, this, true
        )
        // The disclosure view is looked up by id on the binding root rather than through a binding
        // field.
        tvDisclosure = headerBinding?.root?.findViewById(R.id.tvAdvertiserDisclosure)

        headerBinding?.run {
            // The style is read from StyleConfig once, at construction. Later config changes are
            // not applied to an existing header.
            style = StyleConfig.config.styles
        }
    }

    /**
     *  Sets the number of results viewable on the Marketplace Offers tab.
     *  @param numResults accepts an Integer object.
     */
    fun setNumResults(numResults: Int?) {
        // A null count leaves the current results text unchanged.
        numResults?.let {
            headerBinding?.numResultsText = OfferUtils.getMarketplaceResultsText(context, numResults)
        }
    }

    /**
     *  Sets the background color for the header view
     *  @param color accepts a color int
     */
    fun setColorBackground(color: Int) {
        headerBinding?.run {
            colorBackground = color
        }
    }

    /**
     * Sets the disclosure message for the Marketplace Offers Tab.
     * @param message accepts a String
     */
    fun setDisclosureMessage(message: String?) {
        // Each call replaces the click listener. The dialog gets the message captured here and the
        // view's text as it is at click time.
        tvDisclosure?.setOnClickListener {
            OfferLayoutUtils.showDialog(
                context, null,
                message, tvDisclosure?.text.toString(),
                "Events.Marketplace.DisclosureEngage"
            )
        }
    }
}
