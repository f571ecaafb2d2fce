/*
 * Reset control for offer filters. A button clears the chip selection in a given SubfilterView,
 * keeps any sort chip checked, reports an empty filter list to the caller and logs a Segment
 * engagement event. Only the five-argument constructor inflates the layout and wires the button.
 */
package com.intuit.beyond.library.offersTab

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
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentEngaged

class ClearFiltersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Generated once per process, so every instance gets this same id.
         */
        val vId = View.generateViewId()
    }

    constructor(
        context: Context,
        subfiltersListView: SubfilterView?,
        screenName: SegmentEvent.ScreenName?,
        verticalName: SegmentEvent.VerticalName?,
        filterInteractionListener: (List<String>) -> Unit
    ) : this(context) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.marketplace_clear_filters_view_holder, this, true)
        val container = subfiltersListView?.findViewById<ChipGroup>(R.id.filter_container)
        val button = view.findViewById<Button>(R.id.reset_filters_button)
        button?.setOnClickListener {
            container?.clearCheck()
            // The sort chip stays selected after the filters are cleared
            container?.children?.forEach {
                // Every child of the chip group must be a Chip, or the cast throws.
                val chip = it as Chip
                // The sort label is formatted with an empty argument, and any chip whose text
                // contains that result is treated as the sort chip.
                if (chip.text.toString().contains(context.resources.getString(R.string.sort_chip_text, ""))) {
                    chip.isChecked = true
                }
            }
            // An empty list signals that no filters are selected.
            filterInteractionListener(listOf())
            trackSegmentEngaged(context,
                SegmentEvent.ObjectDetail.filter,
                SegmentEvent.UiObject.button,
                SegmentEvent.UiAction.clicked,
                screenName,
                button.text?.toString(),
                EventConstants.SegmentProp.ACCESS_POINT_HEADER,
                verticalName
            )
        }
        setId(vId)
    }
}
