/*
 * Fills a row of filter buttons from a list of filter labels, reusing binding objects that the
 * caller supplies, one per position. Each bind empties the container first. Then, for each
 * non-blank label, it sets the title and icon on the binding at the same index, wires that
 * binding's click to report the label, and re-adds its root view. The label list and the bindings
 * list are matched by index through get(i), so they must line up.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.IconButtonSmallBinding
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.UiUtils
import org.apache.commons.lang3.StringUtils

class FilterViewHolder(
    var bindings: List<IconButtonSmallBinding>?,
    var context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val container: ViewGroup? = itemView.findViewById(R.id.filter_container)

    fun bind(
        filters: List<String>?,
        filterInteractionListener: OnFilterInteractionListener? = null
    ) {
        // Clearing first lets the same binding roots be added again on every bind without leaving
        // duplicate children.
        container?.removeAllViews()

        filters?.forEachIndexed { i, filterText ->
            if (!StringUtils.isBlank(filterText)) {
                // The icon comes from the filter found for this label. An unknown label, or a
                // filter without a drawable, leaves the image null.
                val filter = OfferFilteringUtils.getFilter(filterText)
                val image =
                    filter?.drawableResId?.let {
                        context.getDrawable(it)
                    }

                bindings?.get(i)?.title = filterText
                bindings?.get(i)?.image = image
                bindings?.get(i)?.root?.let {
                    InstrumentationCallbacks.setOnClickListenerCalled(
                        it,
                        object : View.OnClickListener {
                            override fun onClick(clickedView: View?) {
                                // The closure captures this iteration's filterText, so each button
                                // reports its own label.
                                filterInteractionListener?.onFilterInteraction(filterText)
                            }
                        }
                    )
                }
                container?.addView(bindings?.get(i)?.root)
                // Only the last filter gets the trailing margin
                if (i == filters.size - 1) {
                    bindings?.get(i)?.root?.let {
                        UiUtils.setEndMargin(it, context.resources.getDimension(R.dimen.gap))
                    }
                } else {
                    bindings?.get(i)?.root?.let {
                        UiUtils.setEndMargin(it, 0f)
                    }
                }
            }
        }
    }
}
