/*
 * Fills a row of chip-style subfilters from Subfilter items, reusing one supplied binding per
 * position. Each bind clears the container. Then, for each subfilter with a non-blank title, it
 * sets the text, wires a click that reports the title and checked state, adds the root view and
 * gives it the gap end margin.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.chip.Chip
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FilterTextItemBinding
import com.intuit.beyond.library.util.UiUtils

class SubfilterViewHolder(
    var bindings: List<FilterTextItemBinding>?,
    var context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val container: ViewGroup? = itemView.findViewById(R.id.filter_container)

    fun bind(
        subfilters: List<Subfilter>?,
        filterInteractionListener: ((String, Boolean) -> Unit)? = null
    ) {
        container?.removeAllViews()

        subfilters?.forEachIndexed { i, subfilter ->
            if (!subfilter.title.isBlank()) {

                // getOrNull skips any position beyond the end of the bindings list instead of
                // throwing.
                bindings?.getOrNull(i)?.text = subfilter.title
                bindings?.getOrNull(i)?.root?.let {
                    InstrumentationCallbacks.setOnClickListenerCalled(
                        it,
                        object : View.OnClickListener {
                            override fun onClick(clickedView: View?) {
                                // The checked state is read from the clicked view when the click
                                // is handled; a view that is not a Chip reports false.
                                filterInteractionListener?.invoke(
                                    subfilter.title,
                                    (clickedView as? Chip)?.isChecked ?: false
                                )
                            }
                        }
                    )
                }
                bindings?.getOrNull(i)?.root?.let { container?.addView(it) }
                bindings?.getOrNull(i)?.root?.let {
                    UiUtils.setEndMargin(it, context.resources.getDimension(R.dimen.gap))
                }
            }
        }
    }
}
