/*
 * Builds a horizontal row of filter chips under an optional offers header, and each chip reports
 * its title to a listener when tapped. The secondary constructor inflates the header layout,
 * creates one chip binding per raw filter and empties the chip container. setUpFilters then adds
 * back only the chips for filters that OfferFilteringUtils accepts, pairing the i-th valid filter
 * with the i-th chip binding. The first and last chips get extra outer margins.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FilterListViewHolderBinding
import com.intuit.beyond.library.databinding.IconButtonSmallBinding
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.UiUtils

class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootBinding: FilterListViewHolderBinding? = null
    private var chipBindings: List<IconButtonSmallBinding>? = null
    private var container: ViewGroup? = null

    constructor(
        context: Context,
        filters: List<String>?,
        filterInteractionListener: OnFilterInteractionListener? = null,
        offersHeader: String? = null
    ) : this(context) {
        rootBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.filter_list_view_holder, this, true
        )
        container = rootBinding?.root?.findViewById(R.id.filter_container)
        // Inflating into container gives each chip that container's layout params; the chips are
        // detached again just below, so there is one binding per raw filter, not per valid one.
        chipBindings = filters?.map {
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.icon_button_small,
                container,
                true
            ) as IconButtonSmallBinding
        }
        // Chips for valid filters are added back in setUpFilters
        container?.removeAllViews()
        rootBinding?.offersHeader = offersHeader

        setUpFilters(filters, context, filterInteractionListener)
        // Every FilterView receives this same id from the companion.
        id = vId
    }

    private fun setUpFilters(
        filters: List<String>?,
        context: Context,
        filterInteractionListener: OnFilterInteractionListener?
    ) {
        val validFilters = OfferFilteringUtils.getValidFilters(filters)
        validFilters.forEachIndexed { index, filter ->
            val drawable = filter.drawableResId?.let { context.getDrawable(it) }
            chipBindings?.get(index)?.title = filter.title
            chipBindings?.get(index)?.image = drawable

            chipBindings?.get(index)?.root?.setOnClickListener {
                filterInteractionListener?.onFilterInteraction(filter.title)
            }

            container?.addView(chipBindings?.get(index)?.root)

            chipBindings?.get(index)?.root?.let {
                // With three valid filters, index 2 gets the end margin and index 0 the start
                // margin; a single filter gets both.
                if (index == validFilters.size - 1) {
                    UiUtils.setEndMargin(it, context.resources.getDimension(R.dimen.padding))
                }
                if (index == 0) {
                    UiUtils.setStartMargin(it, context.resources.getDimension(R.dimen.padding))
                }
            }
        }
    }

    companion object {
        /**
         * Generated once per process, when the companion is first loaded.
         */
        val vId = View.generateViewId()
    }
}
