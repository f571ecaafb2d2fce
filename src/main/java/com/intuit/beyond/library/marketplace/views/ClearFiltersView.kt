/*
 * Shows a reset control, inflated from the layout that DesignState names, for the chips of a
 * subfilter view. A click unchecks every chip in that view's filter container, re-checks the sort
 * chip, reports an empty selection to the listener and sends a FilterEngage tracking event. Each
 * instance takes the shared id vId.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.beaconEvent

class ClearFiltersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    constructor(
        context: Context,
        subfiltersListView: SubfilterView?,
        verticalName: SegmentEvent.VerticalName?,
        designState: DesignState,
        filterInteractionListener: (List<String>) -> Unit
    ) : this(context) {

        val v: View = LayoutInflater.from(context).inflate(designState.clearFiltersScreenLayoutId, this, true)
        // The container is looked up in the other view, not in this one. If either is null, a
        // reset only notifies the listener and tracks the click.
        val filterContainer: ChipGroup? = subfiltersListView?.findViewById(R.id.filter_container)
        val resetBtn: Button? = v.findViewById(R.id.reset_filters_button)
        resetBtn?.setOnClickListener {
            filterContainer?.clearCheck()
            // Re-check the sort chip after clearing all filters
            filterContainer?.children?.forEach {
                // Every child of the container must be a Chip for this cast to succeed.
                val chip = it as Chip
                // Formatting the sort label with an empty argument leaves only its fixed text, so
                // contains finds the sort chip whatever value it currently shows.
                val sortStr = context.resources.getString(R.string.offers_lib_sort_chip_text, "")
                if (chip.text.toString().contains(sortStr)) {
                    chip.isChecked = true
                }
            }
            // An empty list tells the listener that no filters are selected.
            filterInteractionListener(emptyList())
            beaconEvent(
                context, "Events.Marketplace.FilterEngage", mutableMapOf(
                "ui_object_detail" to resetBtn?.text?.toString(),
                "offer_vertical" to verticalName?.name
            ))
        }
        // vId is created once per process, so every instance carries the same id.
        id = vId
    }

    companion object {
        val vId = View.generateViewId()
    }
}
