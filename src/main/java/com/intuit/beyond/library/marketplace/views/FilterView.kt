/*
 * Builds a row of filter chips from a list of filter strings. The constructor inflates the holder
 * layout, sets the browse header's visibility from DesignState and inflates one chip binding per
 * raw filter. It then clears the container so that setUpFilters can add back, in order, only the
 * chips for the filters that OfferFilteringUtils accepts. That step styles each chip through
 * DesignState, sends its title to the bottom-sheet listener on click and adds padding to the outer
 * chips.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.FilterListViewHolderBinding
import com.intuit.beyond.library.marketplace.interfaces.OnBottomSheetInteractionListener
import com.intuit.beyond.library.marketplace.utils.OfferFilteringUtils

class FilterView: LinearLayout {
    private var rootBinding: FilterListViewHolderBinding? = null
    private var container: ViewGroup? = null
    private var chipBindings: List<ViewDataBinding>? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        designState: DesignState,
        filters: List<String>?,
        bottomSheetInteractionListener: OnBottomSheetInteractionListener? = null
    ): this(context) {
        rootBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.filter_list_view_holder,
                this,
                true
            )
        container = rootBinding?.root?.findViewById(R.id.filter_container)
        rootBinding?.root?.findViewById<TextView>(R.id.tv_browse)?.visibility = designState.marketplaceHeaderVisibility
        // Inflating with attachToParent true already adds each chip to the container. A null
        // filter list leaves chipBindings null.
        chipBindings = filters?.map {
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                designState.filterLayoutId,
                container,
                true
            )
        }

        // This detaches the chips added above; the bindings stay in chipBindings for setUpFilters
        // to reuse.
        container?.removeAllViews()
        setUpFilters(filters, context, bottomSheetInteractionListener, designState)
        id = vId
    }

    private fun setUpFilters(
        filters: List<String>?,
        context: Context,
        bottomSheetInteractionListener: OnBottomSheetInteractionListener?,
        designState: DesignState
    ) {
        // Binding i is used for the i-th valid filter, so the valid filters take the first
        // bindings in order and any extra bindings stay detached.
        val topFilters = OfferFilteringUtils.getValidFilters(filters)
        topFilters.forEachIndexed { i, filter ->
            designState.setUpFilterDrawable(context, filter, i, chipBindings)
            chipBindings?.get(i)?.root?.setOnClickListener {
                // The listener gets the filter's title, not its index.
                bottomSheetInteractionListener?.onBottomSheetInteraction(filter.title)
            }
            container?.addView(chipBindings?.get(i)?.root)
            chipBindings?.get(i)?.root?.apply {
                with(UiUtils) {
                    // With three valid filters, chip 0 gets the start margin and chip 2 the end
                    // margin. With one filter, the same chip gets both.
                    if (i == topFilters.size - 1) {
                        setEndMargin(this@apply, context.resources.getDimension(R.dimen.offers_lib_padding))
                    }
                    if (i == 0) {
                        setStartMargin(this@apply, context.resources.getDimension(R.dimen.offers_lib_padding))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is created once, so every FilterView carries the same id.
         */
        val vId = View.generateViewId()
    }

}
